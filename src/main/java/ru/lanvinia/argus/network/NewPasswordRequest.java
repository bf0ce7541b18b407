/*
 * Posts a new password to one of two endpoints: the account update path when update is true,
 * otherwise the password reset path. The object acts as its own response handler through
 * BaseRequest, and here only a JSON object reply is passed to the callback as success.
 */
package ru.lanvinia.argus.network;

import android.util.Log;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import ru.lanvinia.argus.interfaces.HTTPRequestCallback;

public class NewPasswordRequest extends BaseRequest {
    private String url_update = "/account/update";
    private String url_reset = "/password/reset";

    public NewPasswordRequest(HTTPRequestCallback requestResponder) {
        super(requestResponder);
    }

    public void send(boolean update, String login, String confirmation, String password, String authToken) {

        Log.d("new password", login + "   " + update);
        RequestParams rp = new RequestParams();
        // confirmation and authToken are left out when null, while password and login are always
        // sent.
        if(confirmation!=null)rp.add("confirmation", confirmation);
        rp.add("password", password);
        rp.add("login", login);
        if (authToken!=null)rp.add("authToken", authToken);

        // Both branches use POST with the same parameters; only the path differs.
        if (update)
            HTTPClient.async_post(url_update, rp, this);
        else
            HTTPClient.async_post(url_reset, rp, this);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (this.requestResponder != null) this.requestResponder.httpCallbackSuccess(this);
    }
}
