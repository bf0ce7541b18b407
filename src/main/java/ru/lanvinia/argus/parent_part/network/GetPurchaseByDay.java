/*
 * Loads the cafeteria purchases of the current student for one day and turns the JSON reply into a
 * PurchaseInDay. send puts the auth token, student id and day into a GET request, and the library
 * then calls an onSuccess or onFailure overload. An object reply is parsed into result before the
 * callback is told of success, so getResult is ready when httpCallbackSuccess runs; other replies
 * leave result as it was. The "individual" and "complex" sections share one layout and are read by
 * two copies of the same loop.
 */
package ru.lanvinia.argus.parent_part.network;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lanvinia.argus.interfaces.HTTPRequestCallback;
import ru.lanvinia.argus.network.HTTPClient;
import ru.lanvinia.argus.parent_part.models.Dish;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.OnePurchase;
import ru.lanvinia.argus.parent_part.models.PurchaseInDay;
import ru.lanvinia.argus.utils.Prefs;

public class GetPurchaseByDay extends JsonHttpResponseHandler {


    /**
     * Used only in send to read the stored auth token.
     */
    Context context;
    private HTTPRequestCallback requestResponder;


    public GetPurchaseByDay(Context context , HTTPRequestCallback requestResponder) {
        this.requestResponder = requestResponder;
        this.context = context;
    }

    /**
     * Null until an object reply is parsed; each later one replaces it with a new PurchaseInDay.
     */
    private PurchaseInDay result;


    private String url = "/cafeteria/purchases/daily";

    public void send(DateTime date){
        RequestParams params = new RequestParams();
        params.add("authToken", Prefs.getString(context, "authToken"));
        // Concatenation with the empty string turns the numeric id into its decimal text.
        params.add("studentId", "" + FamilyMember.getCurrentStudentId());
        // Only the calendar day is sent; the pattern drops the time of the DateTime.
        params.add("date" , date.toString("yyyy-MM-dd"));


        HTTPClient.async_get(url , params , this);
    }

    public PurchaseInDay getResult(){
        return result;
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        // parse never returns null, so after any object reply getResult has a value, possibly with
        // empty lists.
        result = parse(response);


        if (requestResponder != null) {
            requestResponder.httpCallbackSuccess(this);
        }
    }

    /**
     * Each section is optional, but when present it must hold a "purchases" array. A purchase
     * needs id, total, datetime, submitter and items. A dish needs title, cost, count and total,
     * while portion and subsidy are optional. A JSONException ends parsing and the partly filled
     * result is returned: purchases finished earlier stay, and the one being read is lost because
     * it is added only after its dishes.
     */
    private PurchaseInDay parse(JSONObject response) {
        PurchaseInDay result = new PurchaseInDay();
        try {

            if(response.has("individual")) {
                JSONArray purchases = response.getJSONObject("individual").getJSONArray("purchases");
                for (int i = 0; i < purchases.length(); i++) {
                    JSONObject zeroJSON = purchases.getJSONObject(i);
                    OnePurchase oneZero = new OnePurchase();
                    oneZero.setId(zeroJSON.getInt("id"));
                    oneZero.setTotal(zeroJSON.getDouble("total"));
                    // The time is kept as the raw string; no date parsing happens here.
                    oneZero.setDatetime(zeroJSON.getString("datetime"));
                    oneZero.setSubmitter(zeroJSON.getString("submitter"));

                    JSONArray items = zeroJSON.getJSONArray("items");
                    for (int j = 0; j < items.length(); j++) {
                        JSONObject oneItem = items.getJSONObject(j);
                        Dish dish = new Dish();
                        dish.setTitle(oneItem.getString("title"));
                        if(oneItem.has("portion"))
                        {
                            dish.setPortion(oneItem.getString("portion"));
                        }
                        dish.setCost(oneItem.getDouble("cost"));
                        dish.setCount(oneItem.getInt("count"));

                        // Without a subsidy key, the dish keeps whatever subsidy a new Dish starts
                        // with.
                        if (oneItem.has("subsidy")) {
                            dish.setSubsidy(oneItem.getDouble("subsidy"));
                        }
                        dish.setTotal(oneItem.getDouble("total"));
                        oneZero.getItems().add(dish);
                    }
                    result.individualPurchase.add(oneZero);
                }
            }

            // Read after the individual section, so a failure there leaves the complex list empty
            // even when the reply has one.
            if(response.has("complex")) {
                JSONArray complexPurchases = response.getJSONObject("complex").getJSONArray("purchases");
                for (int i = 0; i < complexPurchases.length(); i++) {
                    JSONObject complexZeroJSON = complexPurchases.getJSONObject(i);
                    OnePurchase complexOneZero = new OnePurchase();
                    complexOneZero.setId(complexZeroJSON.getInt("id"));
                    complexOneZero.setTotal(complexZeroJSON.getDouble("total"));
                    complexOneZero.setDatetime(complexZeroJSON.getString("datetime"));
                    complexOneZero.setSubmitter(complexZeroJSON.getString("submitter"));

                    JSONArray complexItems = complexZeroJSON.getJSONArray("items");
                    for (int j = 0; j < complexItems.length(); j++) {
                        JSONObject complexOneItem = complexItems.getJSONObject(j);
                        Dish complexDish = new Dish();
                        complexDish.setTitle(complexOneItem.getString("title"));
                        if(complexOneItem.has("portion")){
                            complexDish.setPortion(complexOneItem.getString("portion"));
                        }
                        complexDish.setCost(complexOneItem.getDouble("cost"));
                        complexDish.setCount(complexOneItem.getInt("count"));

                        if (complexOneItem.has("subsidy")) {
                            complexDish.setSubsidy(complexOneItem.getDouble("subsidy"));
                        }
                        complexDish.setTotal(complexOneItem.getDouble("total"));
                        complexOneZero.getItems().add(complexDish);
                    }
                    result.complexPurchase.add(complexOneZero);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);

        if (requestResponder != null) {
            requestResponder.httpCallbackSuccess(this);
        }
    }

    /**
     * A body that is not JSON carries no result, so it is reported to the callback as an error.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        if (requestResponder != null) {
            requestResponder.httpCallbackError(this, statusCode, new JSONException("Response cannot be parsed as JSON data"));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (requestResponder != null) {
            requestResponder.httpCallbackError(this, statusCode, throwable);
        }
    }

    /**
     * This failure overload and the string one forward errors to the callback.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        if (requestResponder != null) {
            requestResponder.httpCallbackError(this, statusCode, throwable);
        }
    }
}
