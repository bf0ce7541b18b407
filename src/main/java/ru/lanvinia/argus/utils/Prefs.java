/*
 * Reads and writes the app's settings in one private SharedPreferences file, looked up again on
 * every call. Every write goes through edit() and apply(), so the new value can be read back at
 * once while the disk write finishes in the background. putString with null removes the key.
 * getInt cannot tell an absent key from a stored 0.
 */
package ru.lanvinia.argus.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, kept in one SharedPreferences file.
 */
public class Prefs {

    /**
     * The file name. All keys of every caller share this one file, so two callers using the same
     * key overwrite each other.
     */
    private static final String NAME = "ArgusPrefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Null when the key is absent. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /** A null value removes the key, so that getString gives null again. */
    public static void putString(Context context, String key, String value) {
        // Removing the key, rather than storing null, lets the one-argument getString return null
        // and the three-argument getString return its default again.
        if (value == null) {
            prefs(context).edit().remove(key).apply();
        } else {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory copy at once and writes to disk later, so a read right
        // after this call already sees the value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // An absent key and a stored 0 both give 0.
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
