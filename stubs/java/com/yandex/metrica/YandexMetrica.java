package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in of Yandex Metrica's YandexMetrica (app analytics, an outside service). The served
 * library refuses the app's placeholder API key, so this plain stand-in takes the calls the app
 * makes and only logs them; nothing is sent anywhere.
 */
public final class YandexMetrica {

    private static final String TAG = "YandexMetrica";

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        Log.i(TAG, "activate " + config.apiKey);
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.i(TAG, "activity auto tracking on");
    }

    public static void reportUnhandledException(Throwable exception) {
        Log.e(TAG, "unhandled exception", exception);
    }
}
