/*
 * Loads events dated from a given moment, 15 per request, optionally for one child, and keeps the
 * JSON array reply for the caller. send records the date and the child id, adds the token saved in
 * Prefs, and passes itself to HTTPClient as the handler. An array reply is stored and the callback
 * is told of success. The callback can then count unread entries with getNewEvent, or turn the
 * array into Event objects with the static parseEvents, which needs no instance.
 */
package ru.lanvinia.argus.parent_part.network;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lanvinia.argus.interfaces.HTTPRequestCallback;
import ru.lanvinia.argus.network.HTTPClient;
import ru.lanvinia.argus.parent_part.models.Event;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.utils.Prefs;

public class GetEventsRequest extends JsonHttpResponseHandler {
    //=====================================================================================================================================================
    // §1: Fields
    //=====================================================================================================================================================

    private HTTPRequestCallback requestResponder;
    /**
     * Set only by an array reply; an object reply leaves it as it was.
     */
    private JSONArray result;
    private String url = "/events";
    Context context;
    public int id;
    public boolean clearEvent = false;
    public int child_id;
    DateTime currentDate;

    //=====================================================================================================================================================
    // §2: Constructors and HTTP
    //=====================================================================================================================================================

    public GetEventsRequest(Context context, HTTPRequestCallback requestResponder) {
        this.requestResponder = requestResponder;
        this.context = context;
    }

    public void send(DateTime datetime, FamilyMember currChild) {
        RequestParams rq = new RequestParams();
        // Recorded before sending, so the instance keeps the requested date alongside its reply.
        currentDate = datetime;
        String authToken = Prefs.getString(context, "authToken");

        // Without a child the studentId parameter is left out and child_id keeps its previous
        // value, 0 on a new instance.
        if (currChild != null) {
            rq.add("studentId", String.valueOf(currChild.getId()));
            child_id = currChild.getId();
        }

        rq.add("authToken", authToken);
        // Formatted as year-month-day, a literal T, then hours, minutes and seconds, with no zone.
        rq.add("datetime", datetime.toString("yyyy-MM-dd'T'HH:mm:ss"));
        rq.add("count", "15");

        HTTPClient.async_get(url, rq, this);
    }

    //=====================================================================================================================================================
    // §3: Getters & Setters
    //=====================================================================================================================================================

    public JSONArray getResult() {
        return result;
    }

    //=====================================================================================================================================================
    // §3: Methods
    //=====================================================================================================================================================

    public int getNewEvent() {
        int newEventCount = 0;
        for (int i = 0; i < result.length(); i++) {
            try {
                if (!result.getJSONObject(i).getBoolean("read")) newEventCount++;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return newEventCount;
    }

    /**
     * Each entry is handled on its own: a JSONException drops only that entry and the loop
     * continues.
     */
    public static ArrayList<Event> parseEvents(JSONArray result) {
        ArrayList<Event> m = new ArrayList<>();

        for (int i = 0; i < result.length(); i++) {
            try {
                JSONObject object = result.getJSONObject(i);
                Event event = new Event();
                event.setId(object.getInt("id"));
                // Entries without a non-empty message are skipped. date and datetime are optional,
                // and the literal text "null" counts as absent; type, read and subject.id are
                // required, and the last becomes the event's student id.
                if (object.has("message") && !object.getString("message").isEmpty()) {
                    event.setText(object.getString("message"));
                    if (object.has("date") && !object.getString("date").isEmpty() && !object.getString("date").equals("null"))
                        event.setDate(object.getString("date"));
                    if (object.has("datetime") && !object.getString("datetime").isEmpty() && !object.getString("datetime").equals("null"))
                        event.setDatetime(object.getString("datetime"));
                    event.setType(object.getString("type"));
                    event.setRead(object.getBoolean("read"));
                    event.setStudentId(object.getJSONObject("subject").getInt("id"));
                    m.add(event);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return m;
    }

    //=====================================================================================================================================================
    // §5: Callbacks
    //=====================================================================================================================================================

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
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
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Each failure overload passes on only the status code and throwable.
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
