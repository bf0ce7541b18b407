/*
 * Runs the cafeteria orders screen. Each public method starts one Rx request through a freshly
 * created repository, registers it with the inherited addSubscription, and gets results back
 * through an anonymous Observer that fills the CafeteriaOrdersView and hides progress. Every
 * failure goes to NetworkUtil.checkError together with the view. The view field is the only state,
 * and each callback null-checks it before touching the screen.
 */
package ru.lanvinia.argus.parent_part.cafeteria.presenters;

import java.util.ArrayList;

import ru.lanvinia.argus.parent_part.cafeteria.models.CafeteriaOrder;
import ru.lanvinia.argus.parent_part.cafeteria.models.CafeteriaRepository;
import ru.lanvinia.argus.parent_part.cafeteria.view.CafeteriaOrdersView;
import ru.lanvinia.argus.parent_part.models.BaseRepository;
import ru.lanvinia.argus.parent_part.models.Dish;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.OnePurchase;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.utils.NetworkUtil;

import rx.Observer;

public class CafeteriaOrdersPresenter extends Presenter {

    CafeteriaOrdersView view;

    public CafeteriaOrdersPresenter(CafeteriaOrdersView view) {
        this.view = view;
    }

    /**
     * Sends a cancellation as a new order identified by the purchase's guid and presale time.
     * Unlike the loaders, it skips the isActive check and only null-tests the view before showing
     * progress.
     */
    public void cancelOrder(OnePurchase purchase, String snils, int studentID) {
        if (view != null) view.showProgress();

        CafeteriaOrder order = new CafeteriaOrder();
        order.setStudentId(studentID);
        order.setStatus(-1); // Отмена заказа
        order.setGuid(purchase.getGuid());
        order.setPresale_time(purchase.getPresaleTime());

        // Each Dish maps one-to-one to an OrderItem: its count becomes N, and guid, cost and type
        // are copied unchanged. A purchase with no dishes yields an order with no items.
        for(Dish dish : purchase.getItems()) {
            CafeteriaOrder.OrderItem item = new CafeteriaOrder.OrderItem();
            item.setN(dish.getCount());
            item.setGuid(dish.getGuid());
            item.setCost(dish.getCost());
            item.setType(dish.getType());
            order.getItems().add(item);
        }

        // snils is passed through to the repository together with the order and is not otherwise
        // used here.
        addSubscription(new CafeteriaRepository().createOrder(order, snils)
            .subscribe(new Observer<Object>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Progress is hidden only in onNext, so on failure any handling of the spinner
                    // is left to checkError.
                    NetworkUtil.checkError(view, e);
                }

                @Override
                public void onNext(Object o) {
                    if (view != null) {
                        view.orderCanceled();
                        view.hideProgress();
                    }
                }
            })
        );
    }

    /**
     * The clearCache flag goes to the repository and is also handed back to the view with the
     * SectionState, so the view can reuse it for its follow-up load.
     */
    public void checkSectionState(String serviceType, boolean clearCache) {
        if (isActive(view)) {
            view.showProgress();
            addSubscription(new BaseRepository().checkSectionState(serviceType, clearCache)
                    .subscribe(new Observer<SectionState>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            NetworkUtil.checkError(view, e);
                        }

                        @Override
                        public void onNext(SectionState sectionState) {
                            if (view != null) {
                                view.setSectionState(sectionState, clearCache);
                                view.hideProgress();
                            }
                        }
                    }));
        }
    }

    public void loadOrders(String date, boolean clearCache) {
        if (isActive(view)) {
            view.showProgress();
            // The current student id becomes a string by concatenation, so id 42 is sent as "42".
            addSubscription(new CafeteriaRepository().loadOrders(date, FamilyMember.getCurrentStudentId() + "", clearCache)
                    .subscribe(new Observer<ArrayList<OnePurchase>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            NetworkUtil.checkError(view, e);
                        }

                        @Override
                        public void onNext(ArrayList<OnePurchase> purchase) {
                            if (view != null) {
                                // The list arrives as a single value; an empty list still reaches
                                // setContent, and progress is hidden afterwards.
                                view.setContent(purchase);
                                view.hideProgress();
                            }
                        }
                    }));
        }
    }

}
