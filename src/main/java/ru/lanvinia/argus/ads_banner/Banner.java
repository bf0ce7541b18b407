/*
 * Ad banner model, stored as Gson JSON under one preferences key. It tracks how long it has been
 * on screen against its timing, which is given in seconds.
 */
package ru.lanvinia.argus.ads_banner;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.util.Date;

import ru.lanvinia.argus.utils.Prefs;

public class Banner {
    //type_id timing banner_url action_url
    public static int type_empty = 0, type_no_url = 1, type_unknown = 2, type_unknown1 = 3;
    private static String key = "banner";
    private int type_id;
    private int timing;
    private String banner_url;
    private String action_url;
    private long showingDuration;
    private boolean redirectable;
    private long startTime;

    public Banner() {
        startTime = -1;
        showingDuration = 0;
    }


    /**
     * Adds the milliseconds since startTime to showingDuration. Nothing is added while startTime
     * is still -1, meaning the banner was never shown.
     */
    public void reCalcDuration() {
        if (startTime < 0) return;
        showingDuration += new Date().getTime() - startTime;
        Log.e("aa", "showingDuration " + (showingDuration / 1000));
    }

    public boolean isRedirectable() {
        return redirectable;
    }

    public void setRedirectable(boolean redirectable) {
        this.redirectable = redirectable;
    }

    public long getShowingDuration() {
        return showingDuration;
    }

    public void setShowingDuration(long showingDuration) {
        this.showingDuration = showingDuration;
    }

    /**
     * timing is in seconds and showingDuration is in milliseconds. With timing 10, a
     * showingDuration of 10000 ms is not yet out of date, but 10001 ms is.
     */
    public boolean outOfDate() {
        return showingDuration > timing * 1000;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getType_id() {
        return type_id;
    }

    public int getTiming() {
        return timing;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public String getAction_url() {
        return action_url;
    }

    /**
     * Returns null when nothing is saved. startTime and showingDuration come back from the JSON,
     * so the accumulated time carries over between screens.
     */
    public static Banner readFromJson(Context context) {
        String s = Prefs.getString(context, key, null);
        if (s == null) return null;
        Gson gson = new Gson();
        return gson.fromJson(s, Banner.class);
    }

    public void saveToPrefs(Context context) {
        Gson gson = new Gson();
        String s = gson.toJson(this);
        Prefs.putString(context, key, s);
    }
}
