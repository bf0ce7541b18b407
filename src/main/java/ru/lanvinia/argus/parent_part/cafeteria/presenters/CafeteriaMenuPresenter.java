/*
 * Backs the cafeteria menu screen: it loads the menu for a date, reads spending limits and limit
 * settings, and places, replaces or updates a student's order. Orders are built from the selected
 * dishes in a FoodType list, priced as cost times count, and sent only after
 * CafeteriaRepository.checkAvailableSum reports enough money for the current date. To replace a
 * waiting order, it is resent through the same createOrder call with status -1 and its own guid,
 * then the new order is submitted. updateOrder chains lookup, funds check, resend and creation as
 * nested subscriptions. Each step shows or hides a modal progress and routes errors to
 * NetworkUtil.checkError.
 */
package ru.lanvinia.argus.parent_part.cafeteria.presenters;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.joda.time.DateTime;

import ru.lanvinia.argus.parent_part.cafeteria.models.CafeteriaLimits;
import ru.lanvinia.argus.parent_part.cafeteria.models.CafeteriaOrder;
import ru.lanvinia.argus.parent_part.cafeteria.models.CafeteriaRepository;
import ru.lanvinia.argus.parent_part.cafeteria.models.FoodType;
import ru.lanvinia.argus.parent_part.cafeteria.view.CafeteriaMenuView;
import ru.lanvinia.argus.parent_part.cafeteria_settings.models.CafeteriaLimitSettings;
import ru.lanvinia.argus.parent_part.cafeteria_settings.models.CafeteriaSettingsRepository;
import ru.lanvinia.argus.parent_part.models.Dish;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.OnePurchase;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.utils.NetworkUtil;

import rx.Observer;
import rx.Subscription;

public class CafeteriaMenuPresenter extends Presenter {

    CafeteriaMenuView view;
    public CafeteriaMenuPresenter(CafeteriaMenuView view) {
            this.view = view;
    }


    /**
     * Fetches the FoodType groups for date, passing clearCache to the repository, and runs only
     * while isActive(view). On success, content is set before progress is hidden. On error,
     * progress is hidden first.
     */
    public void loadMenu(String date, boolean clearCache) {
        if (isActive(view)) {
            view.showProgress();
            addSubscription(new CafeteriaRepository().loadMenu(date, clearCache).subscribe(new Observer<ArrayList<FoodType>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (view != null) {
                        view.hideProgress();
                    }
                    NetworkUtil.checkError(view, e);
                }

                @Override
                public void onNext(ArrayList<FoodType> foodTypes) {
                    if (view != null) {
                        view.setContent(foodTypes);
                        view.hideProgress();
                    }
                }
            }));
        }
    }

    /**
     * Builds a new order for studentId from the selected dishes and submits it only if its total
     * fits today's available sum. It checks only for a non-null view, not isActive. The modal
     * progress opened here is closed in each callback path.
     */
    public void createOrder(ArrayList<FoodType> orderedFoodTypes, int studentId, String preSaleTime) {
        if (view != null) {
            view.showModalProgress();
        }

        final CafeteriaOrder cafeteriaOrder = new CafeteriaOrder();

        // New orders go out with status 0; deleteAndCreate and updateOrder use -1 for the request
        // built from an existing purchase.
        cafeteriaOrder.setStatus(0);
        cafeteriaOrder.setStudentId(studentId);
        // The client-made identifier is wrapped in braces, so the 36-character UUID text becomes
        // 38 characters.
        String guid = "{" + UUID.randomUUID() + "}";
        cafeteriaOrder.setGuid(guid);
        // Presale time is set only when non-empty; for null or an empty string it is left unset.
        if (!TextUtils.isEmpty(preSaleTime)) {
            cafeteriaOrder.setPresale_time(preSaleTime);
        }

        // A dish counts only if it is selected and its count is positive, and each adds cost times
        // count. Example: a 50.0 dish ordered twice and a 30.0 dish once give 130.0. A selected
        // dish with count 0 adds neither an item nor cost.
        double cost = 0.0;
        for (int i = 0; i < orderedFoodTypes.size(); i++)
            for (int j = 0; j < orderedFoodTypes.get(i).getDishes().size(); j++) {
                Dish dish = orderedFoodTypes.get(i).getDishes().get(j);
                if (dish.isSelect() && dish.getCount() > 0) {
                    CafeteriaOrder.OrderItem orderItem = new CafeteriaOrder.OrderItem();
                    orderItem.setN(dish.getCount());
                    orderItem.setGuid(dish.getGuid());
                    orderItem.setCost(dish.getCost());
                    // Type 0 marks a dish with no sub-dishes, 1 one that has any.
                    orderItem.setType(dish.getSubDish().size() == 0 ? 0 : 1);
                    cafeteriaOrder.getItems().add(orderItem);

                    cost += orderItem.getCost() * orderItem.getN();
                }
            }

        // Today's date on the device in its default time zone, as yyyy-MM-dd. The same string is
        // used for the funds check and for createOrder.
        final String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // Copied into a final local so the anonymous Observer can read it.
        final double finalCost = cost;
        addSubscription(new CafeteriaRepository().checkAvailableSum(studentId, date).subscribe(new Observer<CafeteriaLimits>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.hideModalProgress();
                }
                NetworkUtil.checkError(view, e);
            }

            @Override
            public void onNext(CafeteriaLimits limits) {
                // Equality passes: a 130.0 order is submitted against 130.0 available. Against
                // 120.0 it is refused, and the view gets the limits with needReCount true, a
                // message and clearSum.
                if (finalCost <= limits.getAvailable()) {
                    Subscription subscription = new CafeteriaRepository().createOrder(cafeteriaOrder, date).subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            NetworkUtil.checkError(view, e);
                            if (view != null) {
                                view.hideModalProgress();
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            if (view != null) {
                                view.orderIsCreated();
                                view.hideModalProgress();
                            }
                        }
                    });
                    // The nested createOrder subscription is registered on its own, after the
                    // outer funds-check subscription was already added.
                    addSubscription(subscription);
                } else {
                    if (view != null) {
                        view.setAvailableSum(limits, true);
                        view.hideModalProgress();
                        view.showMessage("Не достаточно средств для создания заказа. Заказ будет отменен.");
                        view.clearSum();
                    }
                }
            }
        }));
    }

    /**
     * Fetches the limits for studentId on the given date and passes them with needReCount to
     * setAvailableSum. No progress is opened here, but an error still hides the modal progress.
     */
    public void checkAvailableSum(int studentId, String date, final boolean needReCount) {

        addSubscription(new CafeteriaRepository().checkAvailableSum(studentId, date).subscribe(new Observer<CafeteriaLimits>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.hideModalProgress();
                }
                NetworkUtil.checkError(view, e);
            }

            @Override
            public void onNext(CafeteriaLimits limits) {
                if (view != null) {
                    view.setAvailableSum(limits, needReCount);
                }
            }
        }));
    }

    /**
     * Loads limit settings for FamilyMember.getCurrentStudentId(), passing needReCount as the
     * repository's second argument and again to setSettings. Progress is only hidden here, never
     * opened.
     */
    public void loadSettings(final boolean needReCount) {
        Subscription subscription = new CafeteriaSettingsRepository().loadCafeteriaLimitSettings(FamilyMember.getCurrentStudentId(), needReCount).subscribe(new Observer<CafeteriaLimitSettings>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.hideModalProgress();
                }
                NetworkUtil.checkError(view, e);
            }

            @Override
            public void onNext(CafeteriaLimitSettings settings) {
                view.hideModalProgress();
                view.setSettings(settings, needReCount);
            }
        });
        addSubscription(subscription);
    }

    /**
     * Looks up today's waiting orders for the id and tells the view which mode to use. An empty
     * list means setOrderIsCreate; otherwise setOrderIsEdit gets the first entry only.
     */
    public void checkOrderInWaitStatus(String id) {
        view.showModalProgress();
        // Joda DateTime in the default zone gives the same yyyy-MM-dd form as the SimpleDateFormat
        // used in createOrder.
        String dateNow = new DateTime().toString("yyyy-MM-dd");
        Subscription subscription = new CafeteriaRepository().loadWaitOrdersByDate(dateNow, id).subscribe(new Observer<ArrayList<OnePurchase>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.hideModalProgress();
                }
                NetworkUtil.checkError(view, e);
            }

            @Override
            public void onNext(ArrayList<OnePurchase> onePurchaseArrayList) {
                view.hideModalProgress();
                if (view != null && onePurchaseArrayList.size() == 0) {
                    view.setOrderIsCreate();
                }
                if (view != null && onePurchaseArrayList.size() > 0) {
                    view.setOrderIsEdit(onePurchaseArrayList.get(0));
                }
            }
        });
        addSubscription(subscription);
    }

    /**
     * Resends the existing purchase as an order with status -1, its own guid and presale time, and
     * its items copied one to one, dated today. Only after that request succeeds does it call
     * createOrder with the new selection, so the funds check in createOrder runs after the
     * existing order has been resent.
     */
    public void deleteAndCreate(OnePurchase delete, ArrayList<FoodType> orders, final int userId, final String preSaleTime) {
        view.showModalProgress();
        final CafeteriaOrder cafeteriaOrderForDelete = new CafeteriaOrder();
        cafeteriaOrderForDelete.setStudentId(userId);
        cafeteriaOrderForDelete.setStatus(-1);
        cafeteriaOrderForDelete.setGuid(delete.getGuid());
        cafeteriaOrderForDelete.setPresale_time(delete.getPresaleTime());
        for (Dish orderItem : delete.getItems()) {
            CafeteriaOrder.OrderItem item = new CafeteriaOrder.OrderItem();
            item.setN(orderItem.getCount());
            item.setGuid(orderItem.getGuid());
            item.setCost(orderItem.getCost());
            // Unlike createOrder, the type is copied from the stored dish instead of being derived
            // from its sub-dishes.
            item.setType(orderItem.getType());
            cafeteriaOrderForDelete.getItems().add(item);
        }
        final String date = new DateTime().toString("yyyy-MM-dd");
        Subscription subscription = new CafeteriaRepository().createOrder(cafeteriaOrderForDelete, date).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.hideModalProgress();
                NetworkUtil.checkError(view, e);
            }

            @Override
            public void onNext(Object o) {
                if (view != null) {
                    // createOrder opens the modal progress again and closes it on each of its own
                    // paths.
                    createOrder(orders, userId, preSaleTime);
                }
            }
        });
        addSubscription(subscription);
    }

    /**
     * Replaces today's waiting order for userId with the current selection in four chained steps.
     * It looks up the waiting order, builds the new order and checks funds, resends the existing
     * order with status -1 dated by its own date, then creates the new order dated today. Each
     * step starts only from the onNext of the step before, so an error stops the chain at that
     * step.
     */
    public void updateOrder(ArrayList<FoodType> orders, final int userId, final String preSaleTime) {

        final String date = new DateTime().toString("yyyy-MM-dd");

        // The guard sums counts over every dish, selected or not. If all counts are 0, the method
        // reports an error and returns before any progress or request.
        int countDish = 0;

        for (FoodType foodType : orders) {
            for (Dish dish : foodType.getDishes()) {
                countDish = countDish + dish.getCount();
            }
        }
        if (countDish == 0) {
            view.setError("Не выбрано ни одного блюда");
            return;
        }

        view.showModalProgress();

        // userId is turned into the string id that loadWaitOrdersByDate takes.
        Subscription subscription = new CafeteriaRepository().loadWaitOrdersByDate(date, "" + userId).subscribe(new Observer<ArrayList<OnePurchase>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.hideModalProgress();
                }
                NetworkUtil.checkError(view, e);
            }

            @Override
            public void onNext(ArrayList<OnePurchase> orderForEdit) {
                view.hideModalProgress();
                // An empty list means no waiting order is found for today, so nothing is built or
                // sent.
                if (view != null && orderForEdit.size() == 0) {
                    view.setError("Данный заказ не может быть отредактирован, т.к. он уже удален");
                }
                if (view != null && orderForEdit.size() > 0) {
                    final CafeteriaOrder cafeteriaOrderForCreate = new CafeteriaOrder();

                    cafeteriaOrderForCreate.setStatus(0);
                    cafeteriaOrderForCreate.setStudentId(userId);
                    if (!TextUtils.isEmpty(preSaleTime)) {
                        cafeteriaOrderForCreate.setPresale_time(preSaleTime);
                    }
                    String guid = "{" + UUID.randomUUID() + "}";
                    cafeteriaOrderForCreate.setGuid(guid);

                    // Same selection and pricing rule as createOrder: only selected dishes with
                    // positive counts, each adding cost times count.
                    double cost = 0.0;
                    for (int i = 0; i < orders.size(); i++)
                        for (int j = 0; j < orders.get(i).getDishes().size(); j++) {
                            Dish dish = orders.get(i).getDishes().get(j);
                            if (dish.isSelect() && dish.getCount() > 0) {
                                CafeteriaOrder.OrderItem orderItem = new CafeteriaOrder.OrderItem();
                                orderItem.setN(dish.getCount());
                                orderItem.setGuid(dish.getGuid());
                                orderItem.setCost(dish.getCost());
                                orderItem.setType(dish.getSubDish().size() == 0 ? 0 : 1);
                                cafeteriaOrderForCreate.getItems().add(orderItem);

                                cost += orderItem.getCost() * orderItem.getN();
                            }
                        }
                    final double finalCost = cost;
                    addSubscription(new CafeteriaRepository().checkAvailableSum(userId, date).subscribe(new Observer<CafeteriaLimits>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.hideModalProgress();
                            }
                            NetworkUtil.checkError(view, e);
                        }

                        @Override
                        public void onNext(CafeteriaLimits limits) {
                            // Here the funds check comes before anything is resent. With a 130.0
                            // total against 120.0 available, no order request is made and the view
                            // only gets the limits and a message; a total equal to the available
                            // sum proceeds.
                            if (finalCost > limits.getAvailable()) {
                                view.setAvailableSum(limits, true);
                                view.hideModalProgress();
                                view.showMessage("Не достаточно средств для обновления заказа. Заказ будет отменен.");
                            } else {
                                // Only the first waiting order is replaced, and its items are
                                // copied as stored, type included.
                                OnePurchase delete = orderForEdit.get(0);
                                final CafeteriaOrder cafeteriaOrderForDelete = new CafeteriaOrder();
                                cafeteriaOrderForDelete.setStudentId(userId);
                                cafeteriaOrderForDelete.setStatus(-1);
                                cafeteriaOrderForDelete.setGuid(delete.getGuid());
                                cafeteriaOrderForDelete.setPresale_time(delete.getPresaleTime());
                                for (Dish orderItem : delete.getItems()) {
                                    CafeteriaOrder.OrderItem item = new CafeteriaOrder.OrderItem();
                                    item.setN(orderItem.getCount());
                                    item.setGuid(orderItem.getGuid());
                                    item.setCost(orderItem.getCost());
                                    item.setType(orderItem.getType());
                                    cafeteriaOrderForDelete.getItems().add(item);
                                }
                                // The resend is dated by the purchase's own date, while the new
                                // order below uses today's date.
                                String deleteDate = new SimpleDateFormat("yyyy-MM-dd").format(delete.getDate());
                                addSubscription(new CafeteriaRepository().createOrder(cafeteriaOrderForDelete, deleteDate).subscribe(new Observer<Object>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (view != null) {
                                            view.hideModalProgress();
                                        }
                                        NetworkUtil.checkError(view, e);
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        if (view != null) {
                                            // These callbacks check isActive(view) rather than
                                            // only null, and updateComplete is called before the
                                            // progress is hidden.
                                            new CafeteriaRepository().createOrder(cafeteriaOrderForCreate, date).subscribe(new Observer<Object>() {
                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    if (isActive(view)) {
                                                        view.hideModalProgress();
                                                    }
                                                    NetworkUtil.checkError(view, e);
                                                }

                                                @Override
                                                public void onNext(Object o) {
                                                    if (isActive(view)) {
                                                        view.updateComplete();
                                                        view.hideModalProgress();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }));
                            }
                        }
                    }));
                }
            }
        });
        addSubscription(subscription);

    }
}
