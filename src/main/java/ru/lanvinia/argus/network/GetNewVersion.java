/*
 * Asks the server whether a newer app build exists by sending the installed version code and the
 * stored auth token, then reports the outcome to an HTTPRequestCallback. send builds the query and
 * hands this object to HTTPClient as its own response handler, so the library later calls one of
 * the overridden onSuccess or onFailure methods. Only a JSON object reply marks a new version and
 * fills the message, and callers read versionIsNew and getMessage from inside the callback.
 */
package ru.lanvinia.argus.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lanvinia.argus.interfaces.HTTPRequestCallback;
import ru.lanvinia.argus.utils.Prefs;

public class GetNewVersion extends JsonHttpResponseHandler {
    private String url = "/version/check";
    private HTTPRequestCallback requestResponder;
    /**
     * Stays false until a JSON object response arrives, so its value means something only after a
     * callback has fired.
     */
    private boolean existNewVersion = false;
    /**
     * Stays empty unless the JSON object response carries a description field.
     */
    private String message = "";

    Context context;

    public GetNewVersion(Context context, HTTPRequestCallback requestResponder) {
        this.context = context;
        this.requestResponder = requestResponder;
    }

    /**
     * Reads the version from the package manager of the context passed here, not the one stored by
     * the constructor.
     */
    public void send(Context activity) {
        int versionCode;
        try {
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Fallback when the package cannot be found, so the request still goes out with a
            // numeric version.
            versionCode = 9999;
        }

        RequestParams rp = new RequestParams();
        rp.add("authToken", Prefs.getString(activity, "authToken"));
        // Concatenation with "" turns the int into a string, e.g. 42 becomes "42".
        rp.add("version", "" + versionCode);

        // Relative path: HTTPClient prefixes BASE_URL and runs the request on its asynchronous
        // client with this object as handler.
        HTTPClient.async_get(url, rp, this);
    }

    public boolean versionIsNew() {
        return existNewVersion;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Any JSON object reply counts as a new version, with or without a description.
        existNewVersion = true;
        try {
            // The has check avoids an exception for a missing key, and if reading still fails the
            // catch leaves message unchanged.
            if (response.has("description"))
                message = response.getString("description");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (this.requestResponder != null) this.requestResponder.httpCallbackSuccess(this);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
        if (this.requestResponder != null) this.requestResponder.httpCallbackSuccess(this);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        if (this.requestResponder != null) this.requestResponder.httpCallbackError(this, statusCode, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        if (this.requestResponder != null) this.requestResponder.httpCallbackError(this, statusCode, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        if (this.requestResponder != null) this.requestResponder.httpCallbackError(this, statusCode, throwable);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        if (this.requestResponder != null) this.requestResponder.httpCallbackSuccess(this);
    }
}
