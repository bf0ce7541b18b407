/*
 * Starts a password reset by posting the login to the confirmation endpoint, with this object as
 * its own response handler. Both a plain-string and a JSON object reply are passed on to the
 * callback as success.
 */
package ru.lanvinia.argus.network;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import ru.lanvinia.argus.interfaces.HTTPRequestCallback;

public class ResetPasswordRequest extends BaseRequest {
    private String url = "/confirmation";

    public ResetPasswordRequest(HTTPRequestCallback requestResponder) {
        super(requestResponder);
    }

    public void send(String login) {
        RequestParams rp = new RequestParams();
        rp.add("login", login);
        HTTPClient.async_post(url, rp, this);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        if (this.requestResponder != null) this.requestResponder.httpCallbackSuccess(this);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (this.requestResponder != null) this.requestResponder.httpCallbackSuccess(this);
    }
}
