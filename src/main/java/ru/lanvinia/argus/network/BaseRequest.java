/*
 * Base handler for loopj asynchronous JSON requests. A subclass supplies the URL and parameters
 * and passes itself as the response handler, so the library calls back into the overloads below.
 * Successes only reach the library default here, so a subclass must override a success method to
 * notify its HTTPRequestCallback. Each of the three failure overloads logs the throwable's message
 * and reports through httpCallbackError.
 */
package ru.lanvinia.argus.network;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.lanvinia.argus.interfaces.HTTPRequestCallback;

/**
 * Базовый класс запроса. Его необходимо наследовать для каждого запроса по отдельности.
 */
public class BaseRequest extends JsonHttpResponseHandler {
    /**
     * Visible to subclasses, which call httpCallbackSuccess on it; when it is null, results are
     * dropped without notice.
     */
    protected HTTPRequestCallback requestResponder;

    public BaseRequest(HTTPRequestCallback requestResponder) {
        this.requestResponder = requestResponder;
    }

    /**
     * Adds nothing to the library default; subclasses override this to report success.
     */
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
    }

    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
    }

    /**
     * Passes the handler itself to the callback, so one callback serving several requests can tell
     * which one failed.
     */
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.d("request ERROR", "code " + throwable.getMessage());
        if (requestResponder != null) {
            requestResponder.httpCallbackError(this, statusCode, throwable);
        }
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.d("request ERROR", "code " + throwable.getMessage());
        if (requestResponder != null) {
            requestResponder.httpCallbackError(this, statusCode, throwable);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.d("request ERROR", "code " + throwable.getMessage());
        if (requestResponder != null) {
            requestResponder.httpCallbackError(this, statusCode, throwable);
        }
    }

}
