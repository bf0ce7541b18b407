/*
 * Requests the passage records of the current student for one day and keeps the JSON array reply.
 * send adds the stored auth token, the day and the student id. The library then calls one
 * onSuccess or onFailure overload, and each of them reports to the callback when one is set. Only
 * an array reply stores a result.
 */
package ru.lanvinia.argus.parent_part.network;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lanvinia.argus.interfaces.HTTPRequestCallback;
import ru.lanvinia.argus.network.HTTPClient;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.utils.Prefs;

public class GetPassagesRequest extends JsonHttpResponseHandler {


    /**
     * Used only in send to read the auth token.
     */
    Context context;
    /**
     * Set only by the JSONArray success overload; it stays null until such a reply arrives.
     */
    private JSONArray result;
    private HTTPRequestCallback requestResponder;

    public GetPassagesRequest(Context context ,HTTPRequestCallback requestResponder) {
        this.requestResponder = requestResponder;
        this.context = context;
    }



    private String url = "/passages";

    public void send(Date date){
        RequestParams params = new RequestParams();

        // SimpleDateFormat uses the device's default time zone, so the day sent is the local
        // calendar day of the given Date.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        params.add("authToken", Prefs.getString(context , "authToken"));
        params.add("date" , df.format(date));
        // The id is read when send runs, not when the reply arrives.
        params.add("studentId", String.valueOf(FamilyMember.getCurrentStudentId()));



        HTTPClient.async_get(url , params , this);
    }

    public JSONArray getResult(){
        return result;
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (requestResponder != null) {
            requestResponder.httpCallbackSuccess(this);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
        result = response;
        if (requestResponder != null) {
            requestResponder.httpCallbackSuccess(this);
        }
    }

    /**
     * A body that is not JSON reaches this overload and is reported as an error.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        if (requestResponder != null) {
            requestResponder.httpCallbackError(this, statusCode, new JSONException("Response cannot be parsed as JSON data"));
        }
    }

    /**
     * Forwards errors with a JSON object body to the callback.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        if (requestResponder != null) {
            requestResponder.httpCallbackError(this, statusCode, throwable);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (requestResponder != null) {
            requestResponder.httpCallbackError(this, statusCode, throwable);
        }
    }
}
