/*
 * Loads the tariffs of one service for the current student and collects them into a single
 * Service. send records the service type, appends it to the tariffs path and sends the GET.
 * onSuccess then fills that same Service before telling the callback. The Service is created once
 * per instance, so a second send on the same object adds into the tariffs parsed earlier, and
 * equal ids are overwritten.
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
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.Service;
import ru.lanvinia.argus.parent_part.models.Subscription;
import ru.lanvinia.argus.parent_part.models.Tariff;
import ru.lanvinia.argus.parent_part.models.TariffCost;
import ru.lanvinia.argus.utils.Prefs;

public class GetTariffDetail extends BaseRequest {


    private String url = "/tariffs/";
    /**
     * Created in the constructor and never replaced, so it is never null.
     */
    private Service result;


    public GetTariffDetail(HTTPRequestCallback requestResponder) {
        super(requestResponder);
        result = new Service();
    }
    /**
     * The type becomes the last path segment, so type "food" requests "/tariffs/food". It is
     * stored on result before any reply arrives.
     */
    public void send(Context context , String s){
        RequestParams params = new RequestParams();
        result.setType(s);
        params.add("authToken", Prefs.getString(context, "authToken"));
        params.add("studentId", "" + FamilyMember.getCurrentStudentId());
        HTTPClient.async_get(url + s ,  params , this);
    }
    public Service getResult(){
        return result;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        // Any exception, including a non-numeric tariff key, is printed and parsing stops. The
        // success callback still fires afterwards with whatever was filled in.
        try{
            // title and the "tariffs" object are required; the numeric "tariff" is optional.
            result.setTitle(response.getString("title"));

            if(response.has("tariff")) {
                result.setTariffId(response.getInt("tariff"));
            }

            Iterator<String> iter = response.getJSONObject("tariffs").keys();

            while (iter.hasNext()){
                String key = iter.next();

                JSONObject object = response.getJSONObject("tariffs").getJSONObject(key);
                Tariff tariff = new Tariff();

                // Tariff keys must be decimal integers; key "3" gives id 3 and the map entry under
                // 3.
                tariff.setId(Integer.parseInt(key));
                tariff.setTitle(object.getString("title"));
                // Unlike GetTariffInfo, a missing description throws here.
                tariff.setDescription(object.getString("description"));

                if(object.has("enabled"))
                {
                    // enabled is kept as a string, not a boolean.
                    tariff.setEnabled(object.getString("enabled"));
                }


                tariff.setPrice(object.getString("price"));
                // The subscription object is optional. When present, id, status and test_days must
                // be there, and the other three fields are read only if present.
                if(response.getJSONObject("tariffs").getJSONObject(key).has("subscription")){
                    JSONObject subscription_object = response.getJSONObject("tariffs").getJSONObject(key).getJSONObject("subscription");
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

                // Each key of the optional details object is used both as the map key and as a
                // field of its TariffCost; price, state and title are required in every entry.
                if(response.getJSONObject("tariffs").getJSONObject(key).has("details"))
                {
                    JSONObject detail = response.getJSONObject("tariffs").getJSONObject(key).getJSONObject("details");
                    HashMap<String , TariffCost> costDetail = new HashMap<>();
                    Iterator<String> iterator = detail.keys();

                    while (iterator.hasNext()){
                        String genericKey = iterator.next();

                        JSONObject costDetailObject = detail.getJSONObject(genericKey);
                        costDetail.put(genericKey , new TariffCost(
                                costDetailObject.getString("price") ,
                                genericKey ,
                                costDetailObject.getBoolean("state") ,
                                costDetailObject.getString("title")
                                ));


                    }

                    tariff.setCostDetail(costDetail);
                }

                // A tariff is added only after all its parts parse, so a failing tariff leaves no
                // entry.
                result.getTariffs().put(tariff.getId() , tariff);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if (requestResponder != null) {
            requestResponder.httpCallbackSuccess(this);
        }
    }




}
