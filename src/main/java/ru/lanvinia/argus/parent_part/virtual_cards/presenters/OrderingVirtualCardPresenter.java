/*
 * Drives the card-ordering screen: each public method shows the view's progress indicator,
 * subscribes to a repository call, registers that subscription with the base presenter and then
 * reports the result to the view. getInfo fetches free-period data for display, and orderCard
 * submits an order for one device id. Errors from either call go to checkError together with the
 * view.
 */
package ru.lanvinia.argus.parent_part.virtual_cards.presenters;

import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.network.BaseView;
import ru.lanvinia.argus.parent_part.virtual_cards.models.FreePeriodData;
import ru.lanvinia.argus.parent_part.virtual_cards.models.VirtualCardsRepository;

import rx.Observer;

public class OrderingVirtualCardPresenter extends Presenter{

    /**
     * Set once in the constructor; every callback below reports through it.
     */
    OrderingVirtualCardView view;

    public OrderingVirtualCardPresenter(OrderingVirtualCardView view) {
        this.view = view;
    }

    public void getInfo(){
        view.showProgress();
        // A new repository is created per call, and the subscription is handed to addSubscription
        // rather than kept here.
        addSubscription(new VirtualCardsRepository().getFreeInfo().subscribe(new Observer<FreePeriodData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                checkError(view, e);
            }

            @Override
            public void onNext(FreePeriodData freePeriodData) {
                // The data is handed over before hideProgress, so the view is filled by the time
                // the indicator goes away.
                view.setFreePeriodData(freePeriodData);
                view.hideProgress();
            }
        }));
    }

    public void orderCard(int deviceId){
        view.showProgress();
        // The emitted value is ignored: any item at all counts as a successful order and leads to
        // cardOrdered.
        addSubscription(new VirtualCardsRepository().orderCard(deviceId).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                checkError(view, e);
            }

            @Override
            public void onNext(Object object) {
                view.cardOrdered();
                view.hideProgress();
            }
        }));
    }

    public interface OrderingVirtualCardView extends BaseView {

        void setFreePeriodData(FreePeriodData freePeriodData);

        void cardOrdered();
    }
}
