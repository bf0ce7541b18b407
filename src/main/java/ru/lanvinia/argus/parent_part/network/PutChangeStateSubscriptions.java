/*
 * Sends subscription state changes to the server: pay, unsubscribe, resume, pause and activate are
 * PUT requests on the subscription's own path, while create is a POST. Each method adds the saved
 * auth token and passes this object as the response handler, so results arrive through the
 * callbacks of BaseRequest.
 */
package ru.lanvinia.argus.parent_part.network;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import ru.lanvinia.argus.interfaces.HTTPRequestCallback;
import ru.lanvinia.argus.network.BaseRequest;
import ru.lanvinia.argus.network.HTTPClient;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.Tariff;
import ru.lanvinia.argus.utils.Prefs;

public class PutChangeStateSubscriptions extends BaseRequest {
    private String url = "/subscriptions/";
    Context context;

    public PutChangeStateSubscriptions(HTTPRequestCallback requestResponder, Context context) {
        super(requestResponder);
        this.context = context;
    }

    public void paySubscriptions(Tariff tariff){
        RequestParams params = new RequestParams();
        params.add("authToken", Prefs.getString(context, "authToken"));
        // The path joins the base, the subscription id and the action, e.g. id 42 gives
        // "/subscriptions/42/pay".
        HTTPClient.async_put(url + tariff.getSubscription().getId() +"/pay", params, this);
    }

    public void stopSubscriptions(Tariff tariff){
        RequestParams params = new RequestParams();
        params.add("authToken", Prefs.getString(context, "authToken"));
        HTTPClient.async_put(url + tariff.getSubscription().getId() + "/unsubscribe", params, this);
    }

    public void resumeSubscriptions(Tariff tariff){
        RequestParams params = new RequestParams();
        params.add("authToken", Prefs.getString(context, "authToken"));
        HTTPClient.async_put(url + tariff.getSubscription().getId() + "/resume", params, this);
    }

    public void pauseSubscriptions(Tariff tariff){
        RequestParams params = new RequestParams();
        params.add("authToken", Prefs.getString(context, "authToken"));
        HTTPClient.async_put(url + tariff.getSubscription().getId() + "/pause", params, this);
    }

    /**
     * Creation posts to "/subscriptions/create" with the tariff's own id and the currently
     * selected student id, both turned into strings by appending "".
     */
    public void createSubscriptions(Tariff tariff){
        RequestParams params = new RequestParams();
        params.add("authToken", Prefs.getString(context, "authToken"));
        params.add("tariffId", tariff.getId()+"");
        params.add("studentId", FamilyMember.getCurrentStudentId()+"");
        // Cost details are sent in JSON form only when the tariff has them.
        if (tariff.getCostDetail() != null) params.add("details", tariff.getJSONCostDetail());
        HTTPClient.async_post(url + "create", params, this);
    }

    public void activateSubscriptions(Tariff tariff){
        RequestParams params = new RequestParams();
        params.add("authToken", Prefs.getString(context, "authToken"));
        // Activation sends the same optional details but targets the existing subscription's id
        // instead of the create path.
        if (tariff.getCostDetail() != null) params.add("details", tariff.getJSONCostDetail());

        HTTPClient.async_put(url + tariff.getSubscription().getId()+ "/activate", params, this);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The callback is notified after the base handling and receives this request object.
        if (requestResponder != null) requestResponder.httpCallbackSuccess(this);
    }
}
