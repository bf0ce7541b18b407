/*
 * Fetches all tariffs available to the signed-in account and builds a two-level map: a numeric
 * top-level key, then the service type, then a Service holding its tariffs by id. send needs only
 * the stored auth token. onSuccess swaps in the freshly parsed map and then notifies the callback,
 * so getServices reflects the latest reply inside httpCallbackSuccess. The per-tariff parsing
 * matches GetTariffDetail, except that a missing description becomes an empty string.
 */
package ru.lanvinia.argus.parent_part.network;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import ru.lanvinia.argus.interfaces.HTTPRequestCallback;
import ru.lanvinia.argus.network.BaseRequest;
import ru.lanvinia.argus.network.HTTPClient;
import ru.lanvinia.argus.parent_part.models.Service;
import ru.lanvinia.argus.parent_part.models.Subscription;
import ru.lanvinia.argus.parent_part.models.Tariff;
import ru.lanvinia.argus.parent_part.models.TariffCost;
import ru.lanvinia.argus.utils.Prefs;

public class GetTariffInfo extends BaseRequest {

    private String url = "/tariffs";
    /**
     * Starts empty and is replaced on each successful object reply, and parseTariff always returns
     * a map, so it is never null.
     */
    private HashMap<Integer, HashMap<String,Service>> services;
    /**
     * Used only by send to read the auth token.
     */
    Context context;


    public GetTariffInfo(Context context, HTTPRequestCallback requestResponder) {
        super(requestResponder);
        services = new HashMap<>();
        this.context = context;
    }

    public HashMap<Integer, HashMap<String,Service>> getServices(){
        return services;
    }

    public void send(){
        RequestParams params = new RequestParams();
        params.add("authToken" , Prefs.getString(context, "authToken"));
        HTTPClient.async_get(url ,  params , this);
    }



    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The old map is dropped, not merged, so entries absent from the new reply disappear.
        services = parseTariff(response);




        if (requestResponder != null) {
            requestResponder.httpCallbackSuccess(this);
        }
    }

    /**
     * Each top-level key must be a decimal integer whose object holds a "services" object; key
     * "12" with service "food" ends up as result.get(12).get("food"). Any exception is printed and
     * the map built so far is returned. Earlier top-level entries stay, while the one in progress
     * is lost because it is put only after all its services parse.
     */
    private HashMap<Integer ,  HashMap<String,Service>> parseTariff(JSONObject response) {
        HashMap<Integer, HashMap<String,Service>> result = new HashMap<>();
        try{

            Iterator<String> keys = response.keys();


            while (keys.hasNext()){
                HashMap<String, Service> servics = new HashMap<>();
                String key = keys.next();
                // This local JSONObject shadows the services field for the rest of the loop; the
                // field is set only in onSuccess.
                JSONObject services = response.getJSONObject(key).getJSONObject("services");

                Iterator<String> iterator = services.keys();

                while (iterator.hasNext()) {
                    String genericKey = iterator.next();

                    JSONObject serviceObject = services.getJSONObject(genericKey);
                    Service service = new Service();
                    service.setTitle(serviceObject.getString("title"));
                    service.setType(genericKey);

                    Iterator<String> tariffs_iterator = serviceObject.getJSONObject("tariffs").keys();

                    while (tariffs_iterator.hasNext()) {
                        String tariff_key = tariffs_iterator.next();

                        JSONObject tariff_obj = serviceObject.getJSONObject("tariffs").getJSONObject(tariff_key);

                        Tariff tariff = new Tariff();
                        // Tariff keys must be decimal integers too; a non-numeric key throws and
                        // ends parsing.
                        tariff.setId(Integer.parseInt(tariff_key));
                        tariff.setTitle(tariff_obj.getString("title"));

                        if(tariff_obj.has("description"))
                        {
                            tariff.setDescription(tariff_obj.getString("description"));
                        }else{
                            // A missing description becomes an empty string rather than keeping
                            // whatever a new Tariff holds.
                            tariff.setDescription("");
                        }
                        if(tariff_obj.has("enabled"))
                        {
                            tariff.setEnabled(tariff_obj.getString("enabled"));
                        }

                        tariff.setPrice(tariff_obj.getString("price"));
                        // The subscription is optional. Inside it, id, status and test_days are
                        // required, while need_pay, not_enough_balance and price_per_day are
                        // optional.
                        if(serviceObject.getJSONObject("tariffs").getJSONObject(tariff_key).has("subscription")){
                            JSONObject subscription_object = serviceObject.getJSONObject("tariffs").getJSONObject(tariff_key).getJSONObject("subscription");
                            Subscription subscription = new Subscription();
                            subscription.setId(subscription_object.getInt("id"));
                            subscription.setStatus(subscription_object.getInt("status"));
                            subscription.setTest_days(subscription_object.getInt("test_days"));
                            if(subscription_object.has("need_pay")) {
                                subscription.setNeedPay(subscription_object.getBoolean("need_pay"));
                            }

                            if(subscription_object.has("not_enough_balance"))
                            {
                                subscription.setNot_enough_balance(subscription_object.getBoolean("not_enough_balance"));
                            }
                            if(subscription_object.has("price_per_day")) {
                                subscription.setPricePerDay(subscription_object.getString("price_per_day"));
                            }
                            tariff.setSubscription(subscription);
                        }
                        // Each details key is used both as the map key and as a TariffCost field;
                        // price, state and title are required.
                        if(serviceObject.getJSONObject("tariffs").getJSONObject(tariff_key).has("details"))
                        {
                            JSONObject detail = serviceObject.getJSONObject("tariffs").getJSONObject(tariff_key).getJSONObject("details");
                            HashMap<String , TariffCost> costDetail = new HashMap<>();
                            Iterator<String> iter = detail.keys();

                            while (iter.hasNext()){
                                String newKey = iter.next();

                                JSONObject costDetailObject = detail.getJSONObject(newKey);

                                    costDetail.put(newKey, new TariffCost(
                                                    costDetailObject.getString("price"),
                                                    newKey,
                                                    costDetailObject.getBoolean("state"),
                                                    costDetailObject.getString("title")
                                            )

                                    );
                            }
                            tariff.setCostDetail(costDetail);
                        }

                        // Tariffs with equal ids overwrite each other in the service's map.
                        service.getTariffs().put(tariff.getId() , tariff);
                    }

                    // The service-level "tariff" number is optional and is read after all its
                    // tariffs.
                    if(serviceObject.has("tariff")) {
                        service.setTariffId(serviceObject.getInt("tariff"));
                    }

                    servics.put(genericKey, service);
                }

                // Put only after all services of this key parse, so a failure in any service drops
                // the whole entry.
                result.put(Integer.parseInt(key) , servics);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }
}
