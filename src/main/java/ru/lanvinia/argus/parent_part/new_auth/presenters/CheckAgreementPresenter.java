/*
 * Records that the user has read the agreement for a login. After an isActive(view) check, and a
 * connectivity check that shows a no-connection message when offline, it calls
 * AuthRepository.setReadAgreement and reports success through agreementSuccess.
 */
package ru.lanvinia.argus.parent_part.new_auth.presenters;

import android.content.Context;

import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.new_auth.models.AuthRepository;
import ru.lanvinia.argus.parent_part.new_auth.view.auth.CheckAgreementView;
import ru.lanvinia.argus.utils.NetworkUtil;

import rx.Observer;

public class CheckAgreementPresenter extends Presenter {
    CheckAgreementView view;
    Context context;
    public CheckAgreementPresenter(Context context, CheckAgreementView view){
        this.view = view;
        this.context = context;
    }

    public void setReadAgreement(final String login){
        if(isActive(view)){
            if(!NetworkUtil.isOnline(context)){
                view.setError("Отсутствует подключение к интернету");
            } else {

                view.showProgress();
                addSubscription(new AuthRepository().setReadAgreement(login)
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures from the repository call go to checkError with this
                                // view.
                                checkError(view, e);
                            }

                            @Override
                            public void onNext(Object o) {
                                // Any emitted item counts as success; its payload is ignored.
                                view.agreementSuccess();
                            }
                        }));
            }

        }
    }


}
