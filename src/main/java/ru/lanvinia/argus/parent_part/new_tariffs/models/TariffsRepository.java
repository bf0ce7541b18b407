/*
 * Builds RxJava observables over the api client inherited from BaseRepository, to read a service's
 * tariffs and change the current student's subscriptions. Read methods reshape server results in
 * map steps. They flag informing modes whose buttons are hidden or that count as paid, mark
 * services listed in the user's servicesWithExternalManagement as external, and move a tariff with
 * a status to the front of the list. Write methods gather request parameters into a HashMap,
 * taking the student id from FamilyMember.getCurrentStudentId(). Each returned chain ends with
 * applySchedulers(), and activateTariffWithInformingMode runs activateTariff before
 * enableInformingMode.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.models;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import ru.lanvinia.argus.parent_part.models.BaseRepository;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.Service;
import ru.lanvinia.argus.parent_part.models.Subscription;
import ru.lanvinia.argus.parent_part.models.Tariff;
import ru.lanvinia.argus.parent_part.models.TariffCost;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.utils.App;
import ru.lanvinia.argus.utils.OtherUtil;

import rx.Observable;
import rx.functions.Func1;

public class TariffsRepository extends BaseRepository {

    /**
     * Fetches the current tariff of a service. studentId is sent only for services that are not
     * under external management, so for those services the params map goes out empty.
     */
    public Observable<TariffDetail> getCurrentTariff(final String service, int studentId){
        HashMap<String, Integer> params = new HashMap<>();
        if (!User.getInstance(App.getContext()).servicesWithExternalManagement.contains(service))
            params.put("student_id",studentId);

        return api.getMyTariff(service,params)
                .map(new Func1<TariffDetail, TariffDetail>() {
                    @Override
                    public TariffDetail call(TariffDetail tariffDetail) {

                        // A mode's buttons are hidden when its tariff's kind is not "new"
                        // (case-insensitive) or its status is "suspended". The condition is the
                        // same for every mode of the tariff, so either all modes get hideButtons
                        // or none are touched here. getKind() and getStatus() are dereferenced
                        // directly, so neither may be null whenever the list of modes is
                        // non-empty.
                        for (int i=0;i<tariffDetail.getInforming_modes().size();i++) {
                            if (!tariffDetail.getKind().equalsIgnoreCase("new") || tariffDetail.getStatus().equalsIgnoreCase("suspended")){
                                tariffDetail.getInforming_modes().get(i).hideButtons = true;
                            }
                        }

                        // The same membership test as the params step marks the result as
                        // external, so the caller can tell such tariffs apart.
                        if (User.getInstance(App.getContext()).servicesWithExternalManagement.contains(service))
                            tariffDetail.setExternal(true);

                        return tariffDetail;
                    }
                })
                .compose(this.<TariffDetail>applySchedulers());
    }

    /**
     * Loads the tariffs a service offers, sorted by name, with the one carrying a status moved to
     * the front and per-mode flags set. studentId is sent only for services without external
     * management.
     */
    public Observable<ArrayList<TariffDetail>> getAvailableTariffs(final String service, int studentId){
        HashMap<String, Integer> params = new HashMap<>();
        if (!User.getInstance(App.getContext()).servicesWithExternalManagement.contains(service))
            params.put("student_id",studentId);

        return api.getAvailableTariffs(service, params)
                .map(new Func1<ArrayList<TariffDetail>, ArrayList<TariffDetail>>() {
                    @Override
                    public ArrayList<TariffDetail> call(ArrayList<TariffDetail> tariffDetails) {
                        // The sort happens in place before the status scan, so j below is an index
                        // into the sorted list. getName() must be non-null for every tariff.
                        Collections.sort(tariffDetails, new Comparator<TariffDetail>() {
                            @Override
                            public int compare(TariffDetail tariff1, TariffDetail tariff2) {
                                return tariff1.getName().compareTo(tariff2.getName());
                            }
                        });

                        // j holds the index of the tariff with a non-null status, or -1 when none
                        // has one. If several tariffs have a status, the last one in name order
                        // wins.
                        int j = -1;

                        for (int i=0;i<tariffDetails.size();i++) {
                            for (int k=0;k<tariffDetails.get(i).getInforming_modes().size();k++) {
                                // Buttons are hidden on all modes of tariffs whose kind is not
                                // "new". Unlike getCurrentTariff, status is not considered here.
                                if (!tariffDetails.get(i).getKind().equalsIgnoreCase("new")){
                                    tariffDetails.get(i).getInforming_modes().get(k).hideButtons = true;
                                }
                            }
                            if (tariffDetails.get(i).getStatus() != null)
                                j = i;

                            if (User.getInstance(App.getContext()).servicesWithExternalManagement.contains(service))
                                tariffDetails.get(i).setExternal(true);
                        }

                        // тариф со статусом переносим в начало списка
                        ArrayList<TariffDetail> tariffDetailList = new ArrayList<>();
                        // j == 0 means the status tariff is already first, so both j == 0 and j ==
                        // -1 copy the list unchanged. Example: for names A, B, C with a status on
                        // C, j is 2 and the result is C, A, B.
                        if (j > 0) {
                            tariffDetailList.add(tariffDetails.get(j));
                            tariffDetails.remove(j);
                            tariffDetailList.addAll(tariffDetails);
                        } else {
                            tariffDetailList.addAll(tariffDetails);
                        }

                        // This runs after the reorder but only reads kind, so order does not
                        // matter: every mode of a "new" tariff is marked paid.
                        for (int i=0;i<tariffDetailList.size();i++)
                            for (int k=0;k<tariffDetailList.get(i).getInforming_modes().size();k++) {
                                if (tariffDetailList.get(i).getKind().equalsIgnoreCase("new"))
                                    tariffDetailList.get(i).getInforming_modes().get(k).paid = true;
                            }

                        return tariffDetailList;
                    }
                })
                .compose(this.<ArrayList<TariffDetail>>applySchedulers());
    }

    /**
     * Pays for the tariff using the current student's id, not one supplied by the caller.
     */
    public Observable<Object> payTariff(TariffDetail tariffDetail){
        HashMap<String, Object> params = new HashMap<>();
        params.put("tariff_id",tariffDetail.getId());
        params.put("student_id", FamilyMember.getCurrentStudentId());

        return api.payTariff(params).compose(this.<Object>applySchedulers());
    }

    // приостановка подписки
    public Observable<Object> pauseSubscription(int serviceId){
        return api.pauseSubscription(serviceId, FamilyMember.getCurrentStudentId()).compose(this.<Object>applySchedulers());
    }

    // остановка подписки (другим методом)
    public Observable<Object> stopSubscriptions(int serviceId){
        return api.stopSubscriptions(serviceId, FamilyMember.getCurrentStudentId()).compose(this.<Object>applySchedulers());
    }


    // возобновление подписки
    public Observable<Object> resumeTariff(int serviceId){
        return api.resumeSubscriptions(serviceId, FamilyMember.getCurrentStudentId()).compose(this.<Object>applySchedulers());
    }

    /**
     * Sends the ids of modes whose enabled flag is set at call time. The list is put
     * unconditionally, so an empty list is sent when no mode is enabled.
     */
    public Observable<Object> enableInformingMode(TariffDetail tariffDetail){
        HashMap<String, Object> params = new HashMap<>();
        params.put("student_id", FamilyMember.getCurrentStudentId());
        params.put("tariff_id", tariffDetail.getId());

        ArrayList<Integer> informingModeIds = new ArrayList<>();
        for (int i=0;i<tariffDetail.getInforming_modes().size();i++)
            if (tariffDetail.getInforming_modes().get(i).enabled)
                informingModeIds.add(tariffDetail.getInforming_modes().get(i).id);
        params.put("informing_mode_ids",informingModeIds);

        return api.enableInformingMode(params).compose(this.<Object>applySchedulers());
    }

    /**
     * Same request shape as enableInformingMode, but with exactly one mode id, for paying a single
     * mode.
     */
    public Observable<Object> payInformingMode(int tariffId, int infoModeId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("student_id", FamilyMember.getCurrentStudentId());
        params.put("tariff_id", tariffId);

        ArrayList<Integer> informingModeIds = new ArrayList<>();
        informingModeIds.add(infoModeId);
        params.put("informing_mode_ids",informingModeIds);

        return api.payInformingMode(params).compose(this.<Object>applySchedulers());
    }

    // оформление подписки
    public Observable<Object> paySubscription(TariffDetail tariffDetail, boolean paySmsOnly, BundleTariffSubscription bundleTariffSubscription){
        // When several variants are marked select, each put overwrites the previous one, so the
        // last selected variant is sent. With none selected, the variant key is left out.
        HashMap<String, Object> params = new HashMap<>();
        params.put("student_id", FamilyMember.getCurrentStudentId());
        params.put("tariff_id", tariffDetail.getId());

        // только для основной подписки
        if (bundleTariffSubscription == null) {
            // For the main subscription, paySmsOnly decides whether the SMS variant id or the main
            // variant id is sent. The two are never sent together.
            if (paySmsOnly) {
                for (TariffDetail.Subscription subscription : tariffDetail.getSms_subscription_variants()) {
                    if (subscription.select)
                        params.put("sms_subscription_variant_id", subscription.id);
                }
            } else {
                for (TariffDetail.Subscription subscription : tariffDetail.getMain_subscription_variants()) {
                    if (subscription.select)
                        params.put("main_subscription_variant_id", subscription.id);
                }
            }
        }

        if (bundleTariffSubscription != null) {
            // For a bundle subscription, the tariff_id put above is replaced with the bundled
            // tariff id, and only its SMS variants are considered.
            params.put("tariff_id", bundleTariffSubscription.getBundled_tariff_id());
            for (TariffDetail.Subscription subscription : bundleTariffSubscription.getSms_subscription_variants()) {
                if (subscription.select)
                    params.put("sms_subscription_variant_id", subscription.id);
            }
        }

        return api.paySubscription(params).compose(this.<Object>applySchedulers());
    }

    // активация тарифа
    public Observable<Object> activateTariff(TariffDetail tariffDetail){
        // Uses getTariff_id() rather than the getId() used by the payment methods.
        // tariff_bundle_id is added only for bundle tariffs.
        HashMap<String, Object> params = new HashMap<>();
        params.put("student_id", FamilyMember.getCurrentStudentId());
        params.put("tariff_id", tariffDetail.getTariff_id());
        if (tariffDetail.isBundleTariff())
            params.put("tariff_bundle_id",tariffDetail.getTariff_bundle_id());

        return api.setTariff(params).compose(this.<Object>applySchedulers());
    }

    /**
     * enableInformingMode runs only after activateTariff emits, via flatMap. An activation error
     * ends the chain without enabling any modes. The modes sent are those flagged enabled at the
     * moment the flatMap runs.
     */
    public Observable<Object> activateTariffWithInformingMode(final TariffDetail tariffDetail){
        return activateTariff(tariffDetail)
                .flatMap(new Func1<Object, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Object o) {
                        return enableInformingMode(tariffDetail);
                    }
                })
                .compose(this.<Object>applySchedulers());
    }

    /**
     * Parses the main tariffs response into a map from student id to a map from service type key
     * to Service. Each Service holds its Tariff objects keyed by tariff id.
     */
    public Observable<HashMap<Integer, HashMap<String, Service>>> getTariffs(boolean ignoreCache){
        // ignoreCache sends NO_CACHE; otherwise the cache header built from getHalfHourCacheTime()
        // is used.
        return api.getMainTariff(ignoreCache ? NO_CACHE : getCacheHeader(getHalfHourCacheTime()))
                .map(new Func1<Object, HashMap<Integer, HashMap<String, Service>>>() {
                    @Override
                    public HashMap<Integer, HashMap<String, Service>> call(Object o) {
                        // The raw response is cast to a Gson LinkedTreeMap and converted to an
                        // org.json object so its keys can be walked. Expected shape: {studentId:
                        // {services: {type: {title, tariff?, tariffs: {tariffId: {...}}}}}}.
                        JSONObject json = OtherUtil.convertKeyValueToJSON((LinkedTreeMap<String, Object>) o);
                        HashMap<Integer, HashMap<String, Service>> tariffs = new HashMap<>();
                        try {
                            Iterator it = json.keys();
                            while (it.hasNext()) {
                                HashMap<String, Service> services = new HashMap<>();
                                // Top-level keys are student ids as strings. They are parsed to
                                // int only when stored at the end of this loop.
                                String studId = (String) it.next();
                                JSONObject serv = json.getJSONObject(studId).getJSONObject("services");
                                Iterator serviceIt = serv.keys();
                                while (serviceIt.hasNext()) {
                                    String service = (String) serviceIt.next();
                                    JSONObject ser = serv.getJSONObject(service);
                                    Service serv2 = new Service();
                                    serv2.setTitle(ser.getString("title"));
                                    serv2.setType(service);
                                    Iterator tariffIt = ser.getJSONObject("tariffs").keys();
                                    while (tariffIt.hasNext()) {
                                        String serviceId = (String) tariffIt.next();
                                        JSONObject service1 = ser.getJSONObject("tariffs").getJSONObject(serviceId);
                                        Tariff tariff = new Tariff();
                                        // Tariff ids come from the keys of the tariffs object. A
                                        // non-numeric key throws NumberFormatException, which
                                        // stops parsing.
                                        tariff.setId(Integer.parseInt(serviceId));
                                        tariff.setTitle(service1.getString("title"));
                                        // description defaults to an empty string, while enabled
                                        // is left unset when absent. title and price are required,
                                        // and getString throws if either is missing.
                                        if (service1.has("description"))
                                            tariff.setDescription(service1.getString("description"));
                                        else tariff.setDescription("");
                                        if (service1.has("enabled"))
                                            tariff.setEnabled(service1.getString("enabled"));
                                        tariff.setPrice(service1.getString("price"));
                                        // A subscription requires id, status and test_days.
                                        // need_pay, not_enough_balance and price_per_day are
                                        // optional and are left unset when absent.
                                        if (ser.getJSONObject("tariffs").getJSONObject(serviceId).has("subscription")) {
                                            JSONObject subscr = ser.getJSONObject("tariffs").getJSONObject(serviceId).getJSONObject("subscription");
                                            Subscription serviceSubscription = new Subscription();
                                            serviceSubscription.setId(subscr.getInt("id"));
                                            serviceSubscription.setStatus(subscr.getInt("status"));
                                            serviceSubscription.setTest_days(subscr.getInt("test_days"));
                                            if (subscr.has("need_pay")) {
                                                serviceSubscription.setNeedPay(subscr.getBoolean("need_pay"));
                                            }
                                            if (subscr.has("not_enough_balance")) {
                                                serviceSubscription.setNot_enough_balance(subscr.getBoolean("not_enough_balance"));
                                            }
                                            if (subscr.has("price_per_day")) {
                                                serviceSubscription.setPricePerDay(subscr.getString("price_per_day"));
                                            }
                                            tariff.setSubscription(serviceSubscription);

                                        }
                                        if (ser.getJSONObject("tariffs").getJSONObject(serviceId).has("details")) {
                                            JSONObject details = ser.getJSONObject("tariffs").getJSONObject(serviceId).getJSONObject("details");
                                            HashMap<String, TariffCost> costMap = new HashMap<>();
                                            Iterator detailIt = details.keys();
                                            while (detailIt.hasNext()) {
                                                String detailsId = (String) detailIt.next();
                                                JSONObject det = details.getJSONObject(detailsId);
                                                // Each details entry becomes a TariffCost keyed by
                                                // its detail key. Its price, state and title are all
                                                // required.
                                                TariffCost tariffCost = new TariffCost(det.getString("price"), detailsId, det.getBoolean("state"), det.getString("title"));
                                                costMap.put(detailsId, tariffCost);
                                            }
                                            tariff.setCostDetail(costMap);
                                        }
                                        serv2.getTariffs().put(tariff.getId(), tariff);
                                    }
                                    // tariff is optional and holds the id of the service's chosen
                                    // tariff.
                                    if (ser.has("tariff"))
                                        serv2.setTariffId(ser.getInt("tariff"));
                                    services.put(service, serv2);
                                }
                                tariffs.put(Integer.parseInt(studId), services);
                            }
                        } catch (Exception e) {
                            // Any exception ends parsing: the stack trace is printed and the map
                            // built so far is returned. Because a student's services are stored
                            // only after all of them parse, the student being read when the error
                            // occurs is left out, along with every student after it.
                            e.printStackTrace();
                        }
                        return tariffs;
                    }
                }).compose(this.<HashMap<Integer, HashMap<String, Service>>>applySchedulers());

    }
}
