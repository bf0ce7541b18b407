package ru.lanvinia.argus.services.fcm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import ru.lanvinia.argus.core.Config;
import ru.lanvinia.argus.network.HTTPClient;
import ru.lanvinia.argus.utils.Prefs;

/**
 * Keeps the push token in prefs and registers it with the server. Registration is static so it can
 * also be triggered outside a token refresh.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        sendRegistrationToServer(getApplicationContext(), refreshedToken);
    }

    /**
     * Stores the token and registers it on the server when the user is signed in.
     *
     * @param token The new token.
     */
    public static void sendRegistrationToServer(final Context context, final String token) {
        // The token is saved before the checks, so it is kept even when it can't be sent yet. A
        // later call made after sign-in can read it back and register it.
        Prefs.putString(context, "gcmToken", token);
        // Registers only when both the push token and the auth token are non-empty. An empty token
        // still overwrites the stored one.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(Prefs.getString(context, "authToken"))) {
            final RequestParams params = new RequestParams();
            params.add("gcmToken", token);
            params.add("service", Config.Companion.getPushService());
            params.add("authToken", Prefs.getString(context, "authToken"));
            Log.d("GET", HTTPClient.BASE_URL + "/registerGCM/?gcmToken=" + token);
            // Both callbacks only log. A failed registration is not retried here.
            HTTPClient.sync_get("/registerGCM", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.d("tag", "SEND TOKEN SUCCESS");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.d("tag", "SEND TOKEN ERROR ");
                    error.printStackTrace();

                }
            });
        }

    }

}
