/*
 * Requests a confirmation code while activating a student account. requestCode takes the current
 * student id from FamilyMember, asks StudentAccountRepository for a code over phone or email and
 * registers the subscription through addSubscription. The view learns the outcome through
 * codeRequested on success or checkError on failure.
 */
package ru.lanvinia.argus.parent_part.account.presenter;

import ru.lanvinia.argus.parent_part.account.models.StudentAccountRepository;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.network.BaseView;

import rx.Observer;

public class ActivateStudentAccountPresenter extends Presenter {
    ActivateStudentAccountView view;

    public ActivateStudentAccountPresenter(ActivateStudentAccountView view) {
        this.view = view;
    }

    public void requestCode(boolean isPhone, String contact) {
        int studentId = FamilyMember.getCurrentStudentId();
        view.showProgress();

        if (!isActive(view))
            return;

        StudentAccountRepository repository = new StudentAccountRepository();
        addSubscription(repository.requestCode(isPhone, studentId, contact)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // Errors are passed with the view to checkError; hideProgress is not
                        // called in this branch.
                        checkError(view, e);
                    }

                    @Override
                    public void onNext(Object responseBody) {
                        // Only onNext hides the progress and reports the request; onCompleted does
                        // nothing.
                        view.hideProgress();
                        view.codeRequested();
                    }
                }));
    }



    /**
     * Adds to BaseView the one callback fired once the code request succeeds.
     */
    public interface ActivateStudentAccountView extends BaseView {

        void codeRequested();
    }
}
