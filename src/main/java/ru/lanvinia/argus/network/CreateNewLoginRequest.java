/*
 * Posts a login and an auth token to /confirmation with itself as handler. Only a JSON object
 * reply reaches the callback as success, and failures go through BaseRequest.
 */
package ru.lanvinia.argus.network;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import ru.lanvinia.argus.interfaces.HTTPRequestCallback;

public class CreateNewLoginRequest extends BaseRequest {
    private String url = "/confirmation";
    public CreateNewLoginRequest(HTTPRequestCallback c) {
        super(c);
    }


    public void send(String login, String token) {
        RequestParams params = new RequestParams();
        // Unlike CheckConfirmationCode, the token is added without a null check.
        params.add("authToken", token);
        params.add("login", login);
        HTTPClient.async_post(url, params, this);
    }


    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (requestResponder != null) {
            requestResponder.httpCallbackSuccess(this);
        }
    }
}
