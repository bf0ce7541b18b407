/*
 * Unregisters the stored push token. send reads the auth and push tokens saved in preferences and
 * issues a GET to /unregisterGCM with both as parameters, using this object as the loopj response
 * handler. Every success and failure overload here forwards to the HTTPRequestCallback, without
 * the logging BaseRequest adds. The context given at construction is used only when send reads the
 * tokens.
 */
package ru.lanvinia.argus.network;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.lanvinia.argus.interfaces.HTTPRequestCallback;
import ru.lanvinia.argus.utils.Prefs;

/**
 * Удаление gcm токена
 */
public class DeleteGCMToken extends JsonHttpResponseHandler {
	private String url = "/unregisterGCM";
	Context context;
	/**
	 * May be null; each callback checks it and otherwise does nothing.
	 */
	private HTTPRequestCallback requestResponder;
	
	public DeleteGCMToken(Context context, HTTPRequestCallback requestResponder) {
		this.context = context;
		this.requestResponder = requestResponder;
	}


	public void send() {
		String authToken = Prefs.getString(context, "authToken");
		String gcmToken = Prefs.getString(context, "gcmToken");
		// A null or empty push token ends the call with no request and no callback, so a caller
		// waiting on the responder hears nothing.
		if (TextUtils.isEmpty(gcmToken))
			return;
		RequestParams params = new RequestParams();
		params.add("authToken", authToken);
		params.add("gcmToken", gcmToken);
		// This object is the handler, so the library's results arrive at the overrides below.
		HTTPClient.async_get(url, params, this);
	}	


	  public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		  super.onSuccess(statusCode, headers, response);
		  if (requestResponder != null) {
			  requestResponder.httpCallbackSuccess(this);
		  }
	  }

	/**
	 * Unlike BaseRequest subclasses, JSON array and plain string replies here also count as
	 * success.
	 */
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		super.onSuccess(statusCode, headers, response);
		if (requestResponder != null) {
			requestResponder.httpCallbackSuccess(this);
		}
	}

	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		if (requestResponder != null) {
			requestResponder.httpCallbackError(this, statusCode, throwable);
		}
	}

	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		if (requestResponder != null) {
			requestResponder.httpCallbackError(this, statusCode, throwable);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		if (requestResponder != null) {
			requestResponder.httpCallbackError(this, statusCode, throwable);
		}
	}

	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		if (requestResponder != null) {
			requestResponder.httpCallbackSuccess(this);
		}
	}

}
