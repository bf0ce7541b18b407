/*
 * Marks an event as read on the server and then clears the highlight on the event's row. send()
 * keeps the event and its view, then issues an asynchronous PUT to the event's read path with the
 * saved auth token. On a JSON object success a background thread waits four seconds and posts a
 * message to handler, which sets the row's mainLayout background to white and only then notifies
 * the callback. Other success shapes and all failures do nothing beyond the base class, so the
 * callback never hears of them.
 */
package ru.lanvinia.argus.parent_part.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.interfaces.HTTPRequestCallback;
import ru.lanvinia.argus.network.HTTPClient;
import ru.lanvinia.argus.parent_part.models.Event;
import ru.lanvinia.argus.utils.Prefs;

public class PutEventRead extends JsonHttpResponseHandler {
    private HTTPRequestCallback requestResponder;
    private String url = "/event/";
    public Event event;
    Context context;
    View event_view;

    /**
     * Built with no looper argument, it binds to the looper of the thread that constructs this
     * object, which must have one; handleMessage runs there and reads event_view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LinearLayout linearLayout = (LinearLayout) event_view.findViewById(R.id.mainLayout);
            linearLayout.setBackgroundResource(R.color.white);
            if(requestResponder!=null) requestResponder.httpCallbackSuccess(PutEventRead.this);
        }
    };


    public PutEventRead(Context context, HTTPRequestCallback requestResponder) {
        this.requestResponder = requestResponder;
        this.context = context;
    }

    public void send(Event eventid, View event_view) {
        // The view is stored before the request starts because the delayed handler reads it after
        // the response.
        this.event_view = event_view;
        RequestParams params = new RequestParams();
        this.event = eventid;
        params.add("authToken", Prefs.getString(context, "authToken"));
        HTTPClient.async_put(url + eventid.getId() + "/read", params, this);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Keep the unread highlight for a few seconds before clearing it on the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    // If interrupted, the wait ends early but the message is still sent.
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // On failure the highlight stays and no callback is made.
        super.onFailure(statusCode, headers, throwable, errorResponse);


    }
}
