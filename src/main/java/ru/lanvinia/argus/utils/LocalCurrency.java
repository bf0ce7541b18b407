/*
 * Maps a country code to a currency symbol kept in static fields. setCurrency must be called
 * before longCurrency or shortCurrency, which return null until then. Both getters always return
 * the same symbol.
 */
package ru.lanvinia.argus.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Locale;

public class LocalCurrency {

    private static String longCurrency, shortCurrency;
    public static String CURRENCY_COUNTRY = "currency_key";

    public static String longCurrency() {
        return longCurrency;
    }

    public static String shortCurrency() {
        return shortCurrency;
    }

    /**
     * An unknown or null key falls back to "₽". For example, "KZ" gives "₸", "KG" gives "сом" and
     * "US" gives "₽".
     */
    public static void setCurrency(Activity context, String key) {
        HashMap<String, LocalKind> map = new HashMap<>();
        map.put("RU", LocalKind.RUSSIAN);
        map.put("BY", LocalKind.RUSSIAN);
        map.put("KZ", LocalKind.KAZAH);
        map.put("KG", LocalKind.KIRGIZ);
        LocalKind locale = LocalKind.RUSSIAN;
        if (map.containsKey(key)) {
            locale = map.get(key);
        }

        HashMap<String, String> mapCurrency = new HashMap<>();
        mapCurrency.put("RU", "₽");
        mapCurrency.put("BY", "₽");
        mapCurrency.put("KZ", "₸");
        mapCurrency.put("KG", "сом");
        longCurrency = mapCurrency.get(key) == null ? "₽" : mapCurrency.get(key);
        shortCurrency = longCurrency;
    }

    /**
     * Copies the activity's current configuration and sets the locale on the copy, so the
     * activity's own configuration is left as it was.
     */
    private static Resources getLocale(Activity activity, String language) {
        Configuration configuration = activity.getResources().getConfiguration();
        Configuration configuration2 = new Configuration(configuration);
        configuration2.setLocale(new Locale(language));
        return activity.createConfigurationContext(configuration2).getResources();
    }
}
