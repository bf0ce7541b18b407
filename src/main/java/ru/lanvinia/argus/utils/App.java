/*
 * Prepares the process at start. It resets the "Settings" preferences and caches the context, auth
 * token and version code in static fields. It points HTTPClient at the saved server, starts the
 * virtual-card library and installs a crash handler that tags reports with the user id. It also
 * activates YandexMetrica. As the library's delegate, its init callbacks record in Prefs that init
 * finished and which transports are unsupported. The static getters return null or 0 until
 * onCreate has run.
 */
package ru.lanvinia.argus.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.external.LibraryDelegate;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import net.danlew.android.joda.JodaTimeAndroid;

import ru.lanvinia.argus.core.Config;
import ru.lanvinia.argus.network.HTTPClient;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.utils.esmart.ESmart;

public class App extends Application implements LibraryDelegate {

    /**
     * Holds the package versionCode; it stays 0 if the lookup in onCreate fails, and setVersion
     * can overwrite it.
     */
    public static int version;
    /**
     * Read once from Prefs at start; setAuthToken changes only this cached copy, and the crash
     * handler checks it.
     */
    private static String authToken;
    private static Context context;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext so secondary dex files are loaded before any other app
        // code executes.
        MultiDex.install(this);

    }

    public void initEsmart() {
        LibEsmartVirtualCard.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These settings are rewritten on every start. "BLE" is on only once the virtual card is set up.
        final SharedPreferences sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("Enabled", true).apply();
        sharedPreferences.edit().putBoolean("Notifications", false).apply();
        sharedPreferences.edit().putBoolean("BLE", false).apply();
        // "Debug" is only ever set to true here and is not reset above, so once on it stays on
        // across starts.
        if (ESmart.virtualCardIsInit(this)) {
            sharedPreferences.edit().putBoolean("Debug", true).apply();
            sharedPreferences.edit().putBoolean("BLE", true).apply();
            sharedPreferences.edit().putBoolean("Notifications", true).apply();
        }

        // Must be assigned before the server lookup below, which reads it.
        context = getApplicationContext();
        JodaTimeAndroid.init(this);
        authToken = Prefs.getString(getApplicationContext(), "authToken");
        try {
            version = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Falls back to the given URL when no "CURRENT_SERVER" is saved; this has to happen before
        // any HTTPClient request is made.
        HTTPClient.BASE_URL = Prefs.getString(context, "CURRENT_SERVER", "https://api.diary.example/mobile/v3");
        initEsmart();

        // The previous handler is kept so the crash still reaches it after the user id has been
        // added.
        final Thread.UncaughtExceptionHandler mAndroidCrashHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                try {
                    // Only when logged in, a fake first frame carrying the user id is added. For
                    // example, a 3-frame trace becomes 4 frames, the first with class name
                    // "user_id 42".
                    if (!TextUtils.isEmpty(getAuthToken())) {
                        // Prepend the user id to the stack trace of the crash report
                        StackTraceElement[] arr = e.getStackTrace();
                        final StackTraceElement[] str = new StackTraceElement[arr.length + 1];
                        str[0] = new StackTraceElement("user_id " + User.getInstance(getApplicationContext()).getUserId(), "", "", 0);
                        for (int i = 0; i < arr.length; i++) {
                            str[i + 1] = arr[i];
                        }
                        e.setStackTrace(str);
                    }
                } finally {
                    // The finally block reports even if tagging threw. When no previous handler
                    // existed, the crash is neither reported nor passed on.
                    if (mAndroidCrashHandler != null) {
                        YandexMetrica.reportUnhandledException(e);
                        mAndroidCrashHandler.uncaughtException(t, e);
                    }
                }
            }
        });

        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(Config.Companion.getYandexMetricaUUID()).build();

        YandexMetrica.activate(getApplicationContext(), config);

        YandexMetrica.enableActivityAutoTracking(this);
    }


    public static String getAuthToken() {
        return authToken;
    }

    public static void setAuthToken(String authToken) {
        App.authToken = authToken;
    }

    public static int getVersion() {
        return version;
    }

    /**
     * Parses the platform's API level string into an int.
     */
    public static int getSdkVersion() {
        return Integer.valueOf(Build.VERSION.SDK);
    }

    public static void setVersion(int version) {
        App.version = version;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Marks library init as finished and turns on sending of the user id.
     */
    @Override
    public void onLibraryInitFinish() {
        Log.e("a", "onLibraryInitFinish");
        Prefs.putBoolean(getApplicationContext(), "ESMART_INIT_FINISHED", true);
        LibEsmartVirtualCard.setUserIdSendEnabled(true);
    }

    @Override
    public void onLibraryInitWarning(int warningCode) {
        Log.e("onLibraryInitWarning", "onLibraryInitWarning " + warningCode);
        // Codes 2 and 4 switch off the NFC or BLE mode respectively; any other code is only
        // logged.
        switch (warningCode) {
            case 2:
                Log.e("aa", "FAILURE_HCE_NOT_SUPPORTED");
                // Сохраним для дальнейшей установки режима работы библиотеки в false
                Prefs.putBoolean(getApplicationContext(), "VIRTUAL_CARD_NFC", false);
                break;
            case 4:
                Log.e("aa", "FAILURE_BLE_NOT_SUPPORTED");
                // Сохраним для дальнейшей установки режима работы библиотеки в false
                Prefs.putBoolean(getApplicationContext(), "VIRTUAL_CARD_BLE", false);
                break;
        }
        // Runs for every warning, so a warning still counts as a finished init.
        Prefs.putBoolean(getApplicationContext(), "ESMART_INIT_FINISHED", true);
    }

    @Override
    public void onLibraryInitFailed(int errorCode) {
        // Code 3 retries init with an empty byte array as the PIN; code 1 and others are only
        // logged. Unlike the other callbacks, ESMART_INIT_FINISHED is not set here.
        switch (errorCode) {
            case 3:
                Log.e("aa", "FAILURE_PIN_REQUIRED");
                LibEsmartVirtualCard.init(this, new byte[]{});
                break;
            case 1:
                Log.e("aa", "FAILURE_PIN_WRONG");
                break;
        }

        Log.e("a", "onLibraryInitFailed " + errorCode);

    }
}
