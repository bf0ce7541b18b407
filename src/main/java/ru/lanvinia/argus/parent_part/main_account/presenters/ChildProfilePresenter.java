/*
 * Runs two account requests for a student and reports the outcome to a ChildProfileView. Each
 * public method first shows progress on the view. It then subscribes to an observable from a new
 * StudentAccountRepository and registers the subscription with addSubscription from the Presenter
 * base class. Successful results go to the view's callbacks, and errors are passed to checkError
 * together with the same view.
 */
package ru.lanvinia.argus.parent_part.main_account.presenters;

import java.util.HashMap;

import ru.lanvinia.argus.parent_part.account.models.StudentAccountRepository;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.network.BaseView;

import rx.Observer;

public class ChildProfilePresenter extends Presenter {

    public interface ChildProfileView extends BaseView {
        void infoRemoved(boolean phone);
        void accountActivated(String login, String temp_password);
    }

    ChildProfileView view;
     public ChildProfilePresenter(ChildProfileView view){
         this.view = view;
     }

    /**
     * The flag is passed to the repository unchanged and echoed back to infoRemoved, so the view
     * learns which of the two items was removed.
     */
    public void removePhoneOrMail(final boolean first){
         view.showProgress();
        // The student id is read from FamilyMember at call time rather than taken as a parameter,
        // so it follows whichever student is current.
        int id = FamilyMember.getCurrentStudentId();
        addSubscription(new StudentAccountRepository().removePhoneOrMail(id,first)
        .subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                checkError(view,e);
            }

            @Override
            public void onNext(Object object) {
                // Progress is hidden here in onNext, not in onCompleted, so it is hidden only
                // after a result arrives.
                view.infoRemoved(first);
                view.hideProgress();
            }
        }));
    }

    public void activateOrUpdateAccount(int studentId){
        view.showProgress();
        addSubscription(new StudentAccountRepository().activateOrUpdateAccount(studentId)
                .subscribe(new Observer<HashMap<String, String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                checkError(view,e);
            }

            @Override
            public void onNext(HashMap<String, String> stringStringHashMap) {
                view.hideProgress();
                // If either key is missing from the map, get returns null and that null is passed
                // straight to accountActivated.
                String login = stringStringHashMap.get("login");
                String temp_password = stringStringHashMap.get("temp_password");
                view.accountActivated(login,temp_password);
            }
        }));
    }
}
