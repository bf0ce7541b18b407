/*
 * Holds two shared request clients and wraps them in static helpers that prefix BASE_URL to a
 * relative path. A static block tags both clients with the app type and a UUID from Config before
 * any request runs, then gives the async client a 30-second timeout with logging off and the sync
 * client a cap of 100 connections. The helpers whose names end in develop take a full URL and skip
 * BASE_URL.
 */
package ru.lanvinia.argus.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import ru.lanvinia.argus.core.Config;

public class HTTPClient {

    /**
     * Public and not final, so reassigning it changes the target of every prefixed helper from
     * then on.
     */
    public static String BASE_URL = "https://api.school-app.example/mobile/v3";

    /**
     * A SyncHttpClient runs the request and its handler on the calling thread, so sync_get blocks
     * until the response is handled.
     */
    public static final AsyncHttpClient SYNC_HTTP_CLIENT = new SyncHttpClient();
    public static final AsyncHttpClient ASYNC_HTTP_CLIENT = new AsyncHttpClient();

    static {
        ASYNC_HTTP_CLIENT.addHeader("Argus-App-Type", "argus.school");
        ASYNC_HTTP_CLIENT.addHeader("Argus-App-UUID", Config.Companion.getUUID());

        SYNC_HTTP_CLIENT.addHeader("Argus-App-Type", "argus.school");
        SYNC_HTTP_CLIENT.addHeader("Argus-App-UUID", Config.Companion.getUUID());

        // 30 * 1000 milliseconds is 30 seconds; only the async client gets this timeout.
        ASYNC_HTTP_CLIENT.setTimeout(30 * 1000);
        ASYNC_HTTP_CLIENT.setLoggingEnabled(false);

        SYNC_HTTP_CLIENT.setMaxConnections(100);
    }

    public static void sync_get(String url, RequestParams params, AsyncHttpResponseHandler cb) {
        // e.g. "/version/check" becomes BASE_URL + "/version/check".
        SYNC_HTTP_CLIENT.get(BASE_URL + url, params, cb);
    }

    public static void async_get_no_auth(String url, RequestParams params, AsyncHttpResponseHandler cb) {
        ASYNC_HTTP_CLIENT.get(BASE_URL + url, params, cb);
    }

    public static void async_get(String url, RequestParams params, AsyncHttpResponseHandler cb) {
        ASYNC_HTTP_CLIENT.get(BASE_URL + url, params, cb);

    }

    public static void async_put(String url, RequestParams params, AsyncHttpResponseHandler cb) {
        ASYNC_HTTP_CLIENT.put(BASE_URL + url, params, cb);
    }

    public static void async_post(String url, RequestParams params, AsyncHttpResponseHandler cb) {
        ASYNC_HTTP_CLIENT.post(BASE_URL + url, params, cb);
    }

    public static void async_get_develop(String url, RequestParams params, AsyncHttpResponseHandler cb) {
        // Nothing is prefixed here, so url must already be absolute.
        ASYNC_HTTP_CLIENT.get(url, params, cb);
    }

    public static void sync_get_develop(String url, RequestParams params, AsyncHttpResponseHandler cb) {
        SYNC_HTTP_CLIENT.get(url, params, cb);
    }
}
