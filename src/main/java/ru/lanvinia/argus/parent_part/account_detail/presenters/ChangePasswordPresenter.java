/*
 * Submits a password change for a ChangePasswordView. When the view is active, it shows progress,
 * sends the current and new passwords through a fresh AccountRepository, and registers the
 * subscription with addSubscription.
 */
package ru.lanvinia.argus.parent_part.account_detail.presenters;

import ru.lanvinia.argus.parent_part.account_detail.models.AccountRepository;
import ru.lanvinia.argus.parent_part.account_detail.view.AccountContract;
import ru.lanvinia.argus.parent_part.models.Presenter;

import rx.Observer;

public class ChangePasswordPresenter extends Presenter {
    AccountContract.ChangePasswordView view;

    public ChangePasswordPresenter(AccountContract.ChangePasswordView view) {
        this.view = view;
    }

    public void changePassword(String currPassword, String newPassword) {
        if (isActive(view)) {
            view.showProgress();
            // The reply content is ignored, so any emission counts as success; errors are routed
            // to the inherited checkError.
            addSubscription(new AccountRepository().changePassword(currPassword, newPassword).subscribe(new Observer<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    checkError(view, e);
                }

                @Override
                public void onNext(Object o) {
                    view.changeComplete("Пароль успешно изменен");
                    view.hideProgress();
                }
            }));
        }
    }
}
