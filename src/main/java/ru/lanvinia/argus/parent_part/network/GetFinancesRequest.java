/*
 * Fetches account balances with the token saved in Prefs and spreads them over the in-memory
 * model. The top-level money goes to the User singleton, and each child's amount goes to the
 * matching FamilyMember. Only students already present in FamilyMember.getStudents() are updated.
 * Object and array replies report success, a plain-text success is reported as an error, and every
 * failure passes on its status code and throwable.
 */
package ru.lanvinia.argus.parent_part.network;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lanvinia.argus.interfaces.HTTPRequestCallback;
import ru.lanvinia.argus.network.HTTPClient;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.utils.Prefs;

public class GetFinancesRequest extends JsonHttpResponseHandler {
    //=====================================================================================================================================================
    // §1: Fields
    //=====================================================================================================================================================

    private HTTPRequestCallback requestResponder;
    private String url = "/balances";
    Context context;

    //=====================================================================================================================================================
    // §2: Constructors and HTTP
    //=====================================================================================================================================================

    public GetFinancesRequest(Context context, HTTPRequestCallback requestResponder) {
        this.requestResponder = requestResponder;
        this.context = context;
    }

    /**
     * Sends only the stored token, with no student id.
     */
    public void send() {
        RequestParams rq = new RequestParams();
        rq.add("authToken", Prefs.getString(context, "authToken"));
        HTTPClient.async_get(url, rq, this);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // money is required; when it is missing, the children block is skipped as well.
            User.getInstance(context).setBalance(response.getDouble("money"));

            if (response.has("children")) {
                // children maps student ids, as strings, to amounts: {"12": 150.5} sets money
                // 150.5 on student 12, and an id not in the students map is ignored.
                Iterator<String> keys = response.getJSONObject("children").keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Double members_money = response.getJSONObject("children").getDouble(key);
                    FamilyMember me = (FamilyMember) FamilyMember.getStudents().get(Integer.parseInt(key));
                    if (me != null) me.setMoney(members_money);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the catch, so the callback hears success even when parsing failed.
        if (requestResponder != null) requestResponder.httpCallbackSuccess(this);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
        if (requestResponder != null) requestResponder.httpCallbackSuccess(this);
    }

    /**
     * A plain-text body cannot be parsed as balances and is reported to the callback as an error.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        if (requestResponder != null) requestResponder.httpCallbackError(this, statusCode, new JSONException("Response cannot be parsed as JSON data"));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        if (requestResponder != null) requestResponder.httpCallbackError(this, statusCode, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        if (requestResponder != null) requestResponder.httpCallbackError(this, statusCode, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (requestResponder != null) requestResponder.httpCallbackError(this, statusCode, throwable);
    }
}
