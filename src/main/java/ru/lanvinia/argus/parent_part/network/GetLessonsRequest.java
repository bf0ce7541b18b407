/*
 * Requests the lessons of one day for the student currently selected in FamilyMember, using the
 * token saved in Prefs. A JSON array reply is stored and returned by getResult. Object and
 * plain-text replies also report success but leave the stored result untouched. A failure with a
 * JSON object body is forwarded with its status code and throwable.
 */
package ru.lanvinia.argus.parent_part.network;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.lanvinia.argus.interfaces.HTTPRequestCallback;
import ru.lanvinia.argus.network.BaseRequest;
import ru.lanvinia.argus.network.HTTPClient;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.utils.Prefs;

public class GetLessonsRequest extends BaseRequest {

    /**
     * Used only to read the token from Prefs in send.
     */
    Context context;
    private String url = "/lessons";

    //=====================================================================================================================================================
    // §1: Fields
    //=====================================================================================================================================================
    private JSONArray result;

    //=====================================================================================================================================================
    // §2: Constructors and HTTP
    //=====================================================================================================================================================

    public GetLessonsRequest(Context context, HTTPRequestCallback requestResponder) {
        super(requestResponder);
        this.context = context;
    }

    public void send(Date date) {
        RequestParams rq = new RequestParams();
        // A new formatter is made for each call, with the default locale and time zone, so the
        // date is sent as year-month-day as seen in the device's zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        rq.add("authToken", Prefs.getString(context, "authToken"));
        rq.add("date", dateFormat.format(date));
        // The current student id is read when send runs, not when the reply arrives.
        rq.add("studentId", String.valueOf(FamilyMember.getCurrentStudentId()));
        HTTPClient.async_get(url, rq, this);
    }

    //=====================================================================================================================================================
    // §3: Getters & Setters
    //=====================================================================================================================================================

    public JSONArray getResult() {
        return result;
    }

    //=====================================================================================================================================================
    // §5: Callbacks
    //=====================================================================================================================================================

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // result is not set here, so after an object or text reply getResult returns null or the
        // previous array.
        super.onSuccess(statusCode, headers, response);
        if (requestResponder != null) requestResponder.httpCallbackSuccess(this);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
        result = response;
        if (requestResponder != null) requestResponder.httpCallbackSuccess(this);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        if (requestResponder != null) requestResponder.httpCallbackSuccess(this);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        if (requestResponder != null) requestResponder.httpCallbackError(this, statusCode, throwable);
    }
}
