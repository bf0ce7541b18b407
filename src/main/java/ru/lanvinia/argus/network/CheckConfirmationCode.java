/*
 * Posts a login and a confirmation code to /confirmation/check, using itself as the response
 * handler so the outcome returns to the overrides here and in BaseRequest. Only a JSON object
 * reply is reported as success.
 */
package ru.lanvinia.argus.network;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import ru.lanvinia.argus.interfaces.HTTPRequestCallback;

public class CheckConfirmationCode extends BaseRequest {
    private String url = "/confirmation/check";
    public CheckConfirmationCode(HTTPRequestCallback c) {
        super(c);
    }


    public void send(String login, String confirm, String token) {
        RequestParams params = new RequestParams();
        // A null token leaves authToken out of the parameters entirely.
        if (token != null) {
            params.add("authToken", token);
        }
        params.add("login", login);
        params.add("confirmation", confirm);
        HTTPClient.async_post(url, params, this);
    }


    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (requestResponder != null) {
            requestResponder.httpCallbackSuccess(this);
        }
    }
}
