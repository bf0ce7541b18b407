/*
 * Loads the student's current virtual card: loadCurrentVirtualCard shows progress, subscribes to a
 * repository call and routes the emitted device to one of two view methods. Errors go to
 * checkError.
 */
package ru.lanvinia.argus.parent_part.virtual_cards.presenters;

import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.network.BaseView;
import ru.lanvinia.argus.parent_part.virtual_cards.models.StudentDevice;
import ru.lanvinia.argus.parent_part.virtual_cards.models.VirtualCardsRepository;

import rx.Observer;

public class StudentVirtualCardPresenter extends Presenter{

    StudentVirtualCardView view;

    public StudentVirtualCardPresenter(StudentVirtualCardView view) {
        this.view = view;
    }

    public void loadCurrentVirtualCard(){
        view.showProgress();
        addSubscription(new VirtualCardsRepository().loadCurrentVirtualCard().subscribe(new Observer<StudentDevice>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                checkError(view, e);
            }

            @Override
            public void onNext(StudentDevice studentDevice) {
                // A missing device and a device without a card are both treated as not activated.
                // As a result, setCurrentVirtualCard only receives a device whose card is
                // non-null, and the fragment relies on that when it calls getCard() without
                // checks.
                if(studentDevice == null || studentDevice.getCard() == null){
                    view.virtualCardNotActivated();
                }else{
                    view.setCurrentVirtualCard(studentDevice);
                }
                // Runs on both branches, so the indicator is hidden whichever view method was
                // chosen.
                view.hideProgress();
            }
        }));
    }

    public interface StudentVirtualCardView extends BaseView {

        void virtualCardNotActivated();

        void setCurrentVirtualCard(StudentDevice studentDevice);
    }
}
