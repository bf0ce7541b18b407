/*
 * Fetches cafeteria data for the parent app from the API and reshapes each response into the list
 * a screen needs. Each public method wraps one api call, maps the raw response (often a map keyed
 * by a date or a name) into a list, and applies applySchedulers() before returning the Observable.
 * Methods that take refresh send NO_CACHE when it is true and otherwise a header built from
 * getHalfHourCacheTime(). The class holds no state of its own: the api client, cache helpers and
 * schedulers are inherited from BaseRepository.
 */
package ru.lanvinia.argus.parent_part.cafeteria.models;

import android.util.Log;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONObject;

import ru.lanvinia.argus.parent_part.cafeteria_settings.models.SubsidyDoc;
import ru.lanvinia.argus.parent_part.models.BaseRepository;
import ru.lanvinia.argus.parent_part.models.Dish;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.FinancesByDay;
import ru.lanvinia.argus.parent_part.models.FinancesItem;
import ru.lanvinia.argus.parent_part.models.FoodCategory;
import ru.lanvinia.argus.parent_part.models.OnePurchase;
import ru.lanvinia.argus.parent_part.models.PurchaseInDay;
import ru.lanvinia.argus.utils.OtherUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * Every mapping function runs inside the Observable chain, so an exception thrown there (an
 * unparsable date, a missing JSON field, a null list) reaches the subscriber's error callback
 * rather than the caller of these methods.
 */
public class CafeteriaRepository extends BaseRepository {

    /**
     * Загружаем меню с сервера и полученный массив из  HashMap преобразуем
     * в список из типов блюда с названиями из HasMap
     */
    public Observable<ArrayList<FoodType>> loadMenu(String date, boolean refresh) {
        int cacheTime = getHalfHourCacheTime();
        // With refresh true the request carries NO_CACHE; otherwise it carries a header built from
        // the half-hour cache time.
        String cacheHeader = refresh ? NO_CACHE : getCacheHeader(cacheTime);
        // The menu is requested for the currently selected student, whose id is turned into text
        // by string concatenation.
        return api.loadCafeteriaMenu(date, FamilyMember.getCurrentStudentId() + "",cacheHeader)
                .map(new Func1<CafeteriaMenuDTO, ArrayList<FoodType>>() {
                    @Override
                    public ArrayList<FoodType> call(CafeteriaMenuDTO cafeteriaMenuDTO) {
                        ArrayList<FoodType> foodTypes = new ArrayList<>();
                        // Each map key becomes one section with that name and its dish list
                        // unchanged; HashMap has no fixed key order, so these sections can come in
                        // any order.
                        for (String key : cafeteriaMenuDTO.getItems().keySet()) {
                            FoodType foodType = new FoodType();
                            foodType.setName(key);
                            foodType.setDishes(cafeteriaMenuDTO.getItems().get(key));
                            foodTypes.add(foodType);
                        }

                        // The set-meal section is always appended after the named sections, even
                        // when there are no set meals, so the result always has at least one
                        // entry.
                        FoodType complexes = new FoodType();
                        complexes.setName("Комплекты");

                        for (FoodCategory category : cafeteriaMenuDTO.getComplexes()) {
                            // Each set meal is repackaged as a Dish so it fits the same list as
                            // ordinary dishes: its price fills both total and cost, and its
                            // component items become sub-dishes. For example, a set costing 150
                            // gives a Dish with total 150 and cost 150.
                            Dish categoryDish = new Dish();
                            categoryDish.setAvailable(category.isAvailable());
                            categoryDish.setTitle(category.getTitle());
                            categoryDish.setGuid(category.getGuid());
                            categoryDish.setTotal(category.getCost());
                            categoryDish.setSubDish(category.getItems());
                            categoryDish.setCost(category.getCost());
                            // This relies on a new FoodType already holding a list to add to.
                            complexes.getDishes().add(categoryDish);
                        }

                        foodTypes.add(complexes);

                        return foodTypes;
                    }
                }).compose(applySchedulers());
    }

    public Observable<ArrayList<PurchaseInDay>> loadPurchaseByMonth(String dateFrom, String dateTo, boolean refresh) {

        int cacheTime = getHalfHourCacheTime();
        String cacheHeader = refresh ? NO_CACHE : getCacheHeader(cacheTime);

        // Unlike loadMenu, no student id is sent; only the two date strings and the cache header
        // define the request.
        return api.loadPurchaseByMonth(
                dateFrom,
                dateTo,
                cacheHeader
        ).map(new Func1<HashMap<String, Double>, ArrayList<PurchaseInDay>>() {
            @Override
            public ArrayList<PurchaseInDay> call(HashMap<String, Double> stringDoubleHashMap) {
                ArrayList<PurchaseInDay> purchaseInDays = new ArrayList<>();
                for (String key : stringDoubleHashMap.keySet()) {
                    // Each key is parsed by DateTime.parse as an ISO date and paired with its
                    // Double value; a key it cannot read ends the whole stream with an error.
                    purchaseInDays.add(new PurchaseInDay(DateTime.parse(key), stringDoubleHashMap.get(key)));
                }
                // The list is built in unspecified HashMap order, and subscribers receive whatever
                // OtherUtil.sortByDate returns for it.
                return OtherUtil.sortByDate(purchaseInDays);
            }
        }).compose(applySchedulers());
    }

    /**
     * В этом методе загружаем историю покупок. Сначала ловим HashMap, а именно ключ - дата, значение - список покупок,
     * мы все покупки добавляем в один массив, потому что для нас сейчас не важна привязка к конкретной дате.
     */

    public Observable<ArrayList<OnePurchase>> loadOrders(final String dateFrom, final String dateTo, final boolean refresh) {
        int cacheTime = getHalfHourCacheTime();
        String cacheHeader = refresh ? NO_CACHE : getCacheHeader(cacheTime);
        return api.loadOrders(dateFrom, dateTo, cacheHeader)
                .map(new Func1<HashMap<String, ArrayList<OnePurchase>>, ArrayList<OnePurchase>>() {
                    @Override
                    public ArrayList<OnePurchase> call(HashMap<String, ArrayList<OnePurchase>> resultWithKeys) {

                        ArrayList<OnePurchase> onePurchases = new ArrayList<>();
                        // The date keys are discarded and all purchases go into one flat list: for
                        // example, two dates holding 2 and 3 purchases give 5 entries.
                        for (ArrayList<OnePurchase> purchases : resultWithKeys.values())
                            for (OnePurchase onePurchase : purchases) {
                                // A null entry is logged and skipped, so the returned list never
                                // contains a null from this loop.
                                if (onePurchase != null)
                                    onePurchases.add(onePurchase);
                                else
                                    Log.e("tag", "ПРИШЕЛ ЗАКАЗ NULL");

                            }

                        // With the keys gone, any ordering comes from OtherUtil.sortOrderByDate
                        // working on the purchases themselves.
                        return OtherUtil.sortOrderByDate(onePurchases);
                    }
                }).compose(applySchedulers());
    }

    public Observable<ArrayList<PurchaseInDay>> loadSubsidies(String dateFrom, String dateTo, boolean refresh) {
        int cacheTime = getHalfHourCacheTime();
        String cacheHeader = refresh ? NO_CACHE : getCacheHeader(cacheTime);

        return api.loadSubsidies(dateFrom, dateTo, cacheHeader)
                .map(new Func1<HashMap<String, PurchaseInDayDTO>, ArrayList<PurchaseInDay>>() {
                    @Override
                    public ArrayList<PurchaseInDay> call(HashMap<String, PurchaseInDayDTO> stringSubsidyDayHashMap) {
                        ArrayList<PurchaseInDay> purchaseInDays = new ArrayList<>();
                        // Each date key becomes one PurchaseInDay: the key gives the date, the
                        // DTO's total gives the sum, and its purchases are copied into
                        // individualPurchase.
                        for (String key : stringSubsidyDayHashMap.keySet()) {
                            PurchaseInDayDTO purchaseInDayDTO = stringSubsidyDayHashMap.get(key);
                            PurchaseInDay purchaseInDay = new PurchaseInDay();
                            purchaseInDay.setDate(DateTime.parse(key));
                            purchaseInDay.setSum(purchaseInDayDTO.getTotal());
                            // addAll needs individualPurchase to already be a list and
                            // getPurchases() to be non-null; a null here throws and ends the
                            // stream with an error.
                            purchaseInDay.individualPurchase.addAll(purchaseInDayDTO.getPurchases());
                            purchaseInDays.add(purchaseInDay);
                        }
                        return OtherUtil.sortByDate(purchaseInDays);
                    }
                }).compose(applySchedulers());
    }

    public Observable<Object> createOrder(CafeteriaOrder cafeteriaOrder, String date) {
        // Passes the order and date straight through with no cache header and no mapping; the
        // response type is left as Object.
        return api.createOrder(cafeteriaOrder, date).compose(applySchedulers());
    }

    public Observable<CafeteriaLimits> checkAvailableSum(int studentId, String dateTime) {
        // Unlike the loaders that take refresh, no cache header is passed here.
        return api.checkAvailableSum(studentId, dateTime).compose(applySchedulers());
    }

    // Метод для загрузки ожидающих заказов на определенную дату
    public Observable<ArrayList<OnePurchase>> loadWaitOrdersByDate(final String date, String dateTime) {

        // Only the entry whose key equals date exactly is read; if no orders exist or the key is
        // written differently, the result is an empty list, not an error.
        return api.loadOrdersByDate(date, dateTime).map(new Func1<HashMap<String, ArrayList<OnePurchase>>, ArrayList<OnePurchase>>() {
            @Override
            public ArrayList<OnePurchase> call(HashMap<String, ArrayList<OnePurchase>> onePurchases) {
                ArrayList<OnePurchase> purchases = new ArrayList<>();

                // Если в полученном ответе содержится ключ с датой, вытаскиваем список заказов
                if (onePurchases.containsKey(date)) {

                    ArrayList<OnePurchase> loadedPurchases = onePurchases.get(date);
                    // A null list under the key would throw here and end the stream with an error.
                    for (OnePurchase purchase : loadedPurchases) {
                        // если заказ имеет статус ожидает и prosale_status = WAITING добавляем заказ
                        if (purchase.getStatus() == 0 && purchase.getPresaleStatus() == 0) {
                            purchases.add(purchase);
                        }
                    }
                }

                return purchases;
            }
        }).compose(applySchedulers());
    }

    public Observable<ArrayList<SubsidyDoc>> loadSubsidyDocuments(int id) {
        // The map keys are dropped; only the documents are kept, in unspecified HashMap order
        // until the sort below.
        return api.loadCafeteriaSubsidyDocs(id).map(new Func1<HashMap<String, SubsidyDoc>, ArrayList<SubsidyDoc>>() {
            @Override
            public ArrayList<SubsidyDoc> call(HashMap<String, SubsidyDoc> stringSubsidyDocHashMap) {
                return new ArrayList<>(stringSubsidyDocHashMap.values());
            }
        }).map(new Func1<ArrayList<SubsidyDoc>, ArrayList<SubsidyDoc>>() {
            @Override
            public ArrayList<SubsidyDoc> call(ArrayList<SubsidyDoc> subsidyDocs) {
                // valid_from is parsed with the pattern yyyy-MM-dd on every comparison, and
                // reverseOrder flips the ascending comparison, so the latest valid_from comes
                // first: documents valid from the 5th and the 20th of one month come back with the
                // 20th first. A missing or differently formatted date throws during the sort and
                // reaches the subscriber as an error.
                Collections.sort(subsidyDocs, Collections.reverseOrder(new Comparator<SubsidyDoc>() {
                    @Override
                    public int compare(SubsidyDoc lhs, SubsidyDoc rhs) {
                        return DateTime.parse(lhs.getValid_from(), DateTimeFormat.forPattern("yyyy-MM-dd"))
                                .compareTo(DateTime.parse(rhs.getValid_from(), DateTimeFormat.forPattern("yyyy-MM-dd")));
                    }
                }));
                return subsidyDocs;
            }
        }).compose(applySchedulers());
    }

    public Observable<ArrayList<FinancesByDay>> getFinancesMonthly(String dateFrom, boolean refresh) {
        int cacheTime = getHalfHourCacheTime();
        String cacheHeader = refresh ? NO_CACHE : getCacheHeader(cacheTime);
        // The response arrives as Object and is read by hand as JSON below.
        return api.loadFinancesByMonth(dateFrom, FamilyMember.getCurrentStudentId()+"", cacheHeader)
                .map(new Func1<Object, ArrayList<FinancesByDay>>() {
                    @Override
                    public ArrayList<FinancesByDay> call(Object o) {
                        // This cast and conversion sit outside the try, so a failure here bypasses
                        // the catch and its stack trace; the error still reaches the subscriber
                        // through the Observable.
                        JSONObject jsonObject = OtherUtil.convertKeyValueToJSON((LinkedTreeMap) o);
                        ArrayList<FinancesByDay> days = new ArrayList<>();
                        try {

                            // A response without items gives an empty list rather than an error.
                            if (jsonObject.has("items")) {
                                JSONArray array = jsonObject.getJSONArray("items");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    FinancesByDay day = new FinancesByDay();
                                    // Each day must have expenses, payments, date and items;
                                    // org.json's getters throw when one is missing, and the catch
                                    // turns that into an error for the whole response, not just
                                    // that day.
                                    day.setExpences(object.getDouble("expenses"));
                                    day.setPayments(object.getDouble("payments"));

                                    // balance is optional, but when it is present both after and
                                    // before must exist; they are kept as strings.
                                    if (object.has("balance")) {
                                        day.setBalancesAfter(object.getJSONObject("balance").getString("after"));
                                        day.setBalancesBefore(object.getJSONObject("balance").getString("before"));
                                    }

                                    // The day's date uses DateTime.parse with its default ISO
                                    // format, unlike the item times below.
                                    day.setDateTime(DateTime.parse(object.getString("date")));
                                    JSONArray itemsArray = object.getJSONArray("items");
                                    for (int ii = 0; ii < itemsArray.length(); ii++) {
                                        JSONObject object2 = itemsArray.getJSONObject(ii);
                                        FinancesItem item = new FinancesItem(object2.getString("title"), object2.getString("comment"), object2.getDouble("total"));
                                        // Item times must match yyyy-MM-dd'T'HH:mm:ss exactly: a
                                        // value with a zone offset or fractional seconds fails to
                                        // parse and fails the whole response.
                                        item.setDateTime(DateTime.parse(object2.getString("datetime"), DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")));
                                        day.getItems().add(item);
                                    }
                                    // Items are added in server order and then replaced by the
                                    // list OtherUtil.sortFinancesItemByDate returns.
                                    day.setItems(OtherUtil.sortFinancesItemByDate(day.getItems()));
                                    days.add(day);
                                }
                            }


                        } catch (Exception e) {
                            // Any missing field or bad date stops parsing, and the subscriber
                            // gets an error instead of a partial list.
                            e.printStackTrace();
                            throw new RuntimeException(e);
                        }

                        // Days keep the array's order up to here and are then reversed: days sent
                        // as A, B, C are returned as C, B, A.
                        Collections.reverse(days);

                        return days;
                    }
                })
                .compose(applySchedulers());
    }

    public Observable<ArrayList<FinancesByDay>> getParentFinances(String dateFrom, boolean refresh) {
        int cacheTime = getHalfHourCacheTime();
        String cacheHeader = refresh ? NO_CACHE : getCacheHeader(cacheTime);
        // Same parsing as getFinancesMonthly, but the request carries no student id, only the
        // start date and the cache header.
        return api.loadParentFinances(dateFrom, cacheHeader)
                .map(new Func1<Object, ArrayList<FinancesByDay>>() {
                    @Override
                    public ArrayList<FinancesByDay> call(Object o) {
                        ArrayList<FinancesByDay> days = new ArrayList<>();

                        try {
                            // Here the cast and conversion sit inside the try, so a malformed
                            // response also ends in an error through the catch below.
                            JSONObject jsonObject = OtherUtil.convertKeyValueToJSON((LinkedTreeMap) o);
                            if (jsonObject.has("items")) {
                                JSONArray array = jsonObject.getJSONArray("items");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    FinancesByDay day = new FinancesByDay();
                                    // Each day needs expenses, payments, date and items, with
                                    // balance optional, exactly as in getFinancesMonthly.
                                    day.setExpences(object.getDouble("expenses"));
                                    day.setPayments(object.getDouble("payments"));

                                    if (object.has("balance")) {
                                        day.setBalancesAfter(object.getJSONObject("balance").getString("after"));
                                        day.setBalancesBefore(object.getJSONObject("balance").getString("before"));
                                    }

                                    day.setDateTime(DateTime.parse(object.getString("date")));
                                    JSONArray itemsArray = object.getJSONArray("items");
                                    for (int ii = 0; ii < itemsArray.length(); ii++) {
                                        JSONObject object2 = itemsArray.getJSONObject(ii);
                                        FinancesItem item = new FinancesItem(object2.getString("title"), object2.getString("comment"), object2.getDouble("total"));
                                        item.setDateTime(DateTime.parse(object2.getString("datetime"), DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")));
                                        day.getItems().add(item);
                                    }

                                    day.setItems(OtherUtil.sortFinancesItemByDate(day.getItems()));
                                    days.add(day);
                                }
                            }
                        } catch (Exception e) {
                            // As in getFinancesMonthly, a failure is passed to the subscriber as
                            // an error instead of a partial list.
                            e.printStackTrace();
                            throw new RuntimeException(e);
                        }


                        // Reversed as in getFinancesMonthly, so the last day in the array comes
                        // first.
                        Collections.reverse(days);

                        return days;
                    }
                }).compose(applySchedulers());

    }
}
