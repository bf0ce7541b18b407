/*
 * Drives the code entry screen of a student account: it can request a fresh code and then check
 * the code the user typed. Each action returns early if the view is not active, shows the offline
 * message through setError when there is no network, then shows progress and subscribes to a
 * StudentAccountRepository call. Success hides progress and calls requestCodeSuccess or codeValid,
 * while errors go to checkError.
 */
package ru.lanvinia.argus.parent_part.account.presenter;

import android.content.Context;

import ru.lanvinia.argus.parent_part.account.models.StudentAccountRepository;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.network.BaseView;
import ru.lanvinia.argus.utils.NetworkUtil;

import rx.Observer;

public class EnterCodeStudentAccountPresenter extends Presenter {

    EnterCodeStudentAccountView view;
    Context context;

    public EnterCodeStudentAccountPresenter(EnterCodeStudentAccountView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void requestCodeClick(boolean isPhone, String contact) {
        // Checked before anything else, so no request is made for an inactive view.
        if (!isActive(view)) return;

        if (!NetworkUtil.isOnline(context)) {
            // Returns before showProgress, so the offline path leaves no progress indicator up.
            view.setError("Отсутствует подключение к интернету");
            return;
        }

        StudentAccountRepository studentRepository = new StudentAccountRepository();

        // Read at click time, so the request targets whichever student is current then.
        int studentId = FamilyMember.getCurrentStudentId();
        view.showProgress();

        addSubscription(studentRepository.requestCode(isPhone, studentId, contact)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        checkError(view, e);
                    }

                    @Override
                    public void onNext(Object codeResponseBody) {
                        // Checked again because the response can arrive after the view is gone.
                        if (!isActive(view)) return;
                        view.hideProgress();
                        view.requestCodeSuccess();
                    }

                }));
    }


    public void checkConfirmationCode(String contact, String code) {
        if (!isActive(view)) return;

        // Same offline guard as requestCodeClick, placed before showProgress for the same reason.
        if (!NetworkUtil.isOnline(context)) {
            view.setError("Отсутствует подключение к интернету");
            return;
        }
        view.showProgress();
        StudentAccountRepository studentRepository = new StudentAccountRepository();

        // The repository picks email or phone from the "@" in contact and reads the student id
        // itself, so only contact and code are passed.
        addSubscription(studentRepository.checkConfirmationCode(contact, code)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        checkError(view, e);
                    }

                    @Override
                    public void onNext(Object response) {
                        // Skips all view updates if the view has gone by the time the response
                        // arrives.
                        if (!isActive(view)) return;
                        view.hideProgress();
                        // Any emitted value counts as a valid code; the response body is not
                        // inspected.
                        view.codeValid();
                    }
                }));
    }


    /**
     * Extends BaseView with one callback per action: requestCodeSuccess for a sent code, codeValid
     * for an accepted one.
     */
    public interface EnterCodeStudentAccountView extends BaseView {
        void requestCodeSuccess();
        void codeValid();
    }
}
