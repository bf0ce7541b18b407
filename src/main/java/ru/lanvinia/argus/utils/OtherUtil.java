/*
 * Static helpers whose only state is the install id kept through Prefs. formatLogin turns typed
 * input into the form that isValidLogin accepts: an e-mail, or "+" with digits. The JSON helpers
 * walk the nested maps and lists that Gson returns and build org.json objects from them. All four
 * sorters reorder the caller's list in place with one comparator that puts the newest first and
 * undated items last.
 */
package ru.lanvinia.argus.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.internal.LinkedTreeMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.models.FinancesByDay;
import ru.lanvinia.argus.parent_part.models.FinancesItem;
import ru.lanvinia.argus.parent_part.models.OnePurchase;
import ru.lanvinia.argus.parent_part.models.PurchaseInDay;

/**
 * Small helpers: device data for the request headers, login format, JSON conversion of Gson maps,
 * date sorting and formatting, and a few system screens.
 */
public class OtherUtil {

    /**
     * The Prefs key under which the install id is stored.
     */
    private static final String CLIENT_UUID = "CLIENT_UUID";
    private static final String KIRGIZ_PHONE_PREFIX = "+996";

    //==============================================================================================
    // Device
    //==============================================================================================

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // When the model already starts with the maker's name, only the model is returned. For
        // example, maker "Foo" and model "foo 1" give "foo 1", while maker "Foo" and model "X1"
        // give "Foo X1". Locale.ROOT keeps the lower-casing independent of the device language. If
        // either value is null, this falls through to concatenation, and the missing part shows as
        // "null".
        if (model != null && manufacturer != null && model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT))) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /**
     * A random id made on the first call and kept in prefs, so it stays the same for this install.
     */
    public static String getUUID(Context context) {
        String uuid = Prefs.getString(context, CLIENT_UUID);
        // A new id is made only when nothing is stored yet. After that, every call returns the
        // stored value.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            Prefs.putString(context, CLIENT_UUID, uuid);
        }
        return uuid;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    //==============================================================================================
    // Login: a phone number or an e-mail
    //==============================================================================================

    /**
     * An e-mail is only trimmed. A phone keeps its digits behind one "+"; the Russian trunk prefix
     * 8 of an 11-digit number becomes 7. For example, "8 (912) 345-67-89" gives "+79123456789".
     */
    public static String formatLogin(String login) {
        if (login == null) return "";
        String trimmed = login.trim();
        // Any "@" makes the input count as an e-mail, and no digit handling is done on it.
        if (trimmed.contains("@")) {
            return trimmed;
        }
        // Removes everything except digits, including a typed "+", which is added back below.
        String digits = trimmed.replaceAll("[^0-9]", "");
        // The 8 is kept when the user typed "+". A 10-digit number such as "9123456789" gets no
        // country code and becomes "+9123456789". Input with no digits gives just "+".
        if (digits.length() == 11 && digits.startsWith("8") && !trimmed.startsWith("+")) {
            digits = "7" + digits.substring(1);
        }
        return "+" + digits;
    }

    /**
     * Valid: an e-mail address, or "+" followed by 10 to 15 digits.
     */
    public static boolean isValidLogin(String login) {
        if (login == null) return false;
        if (login.contains("@")) {
            // matches tests the whole string against Android's e-mail pattern, not just a part of
            // it.
            return Patterns.EMAIL_ADDRESS.matcher(login).matches();
        }
        // "+79123456789" has 11 digits and passes. A bare "+" or one with spaces fails, so the
        // check expects the output of formatLogin.
        return login.matches("\\+\\d{10,15}");
    }

    /**
     * A phone login of Kyrgyzstan (country code 996).
     */
    public static boolean isKirkiz(String login) {
        return login != null && login.startsWith(KIRGIZ_PHONE_PREFIX);
    }

    //==============================================================================================
    // Outside screens
    //==============================================================================================

    /**
     * Opens this app's page in the store app, or in a browser when there is no store app.
     */
    public static void openAppRating(Context context) {
        if (context == null) return;
        String packageName = context.getPackageName();
        // FLAG_ACTIVITY_NEW_TASK lets the store page open from a non-Activity context, such as the
        // application context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    public static boolean isEnabledBluetooth() {
        // getDefaultAdapter gives null on a device without Bluetooth, and this then returns false.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static void openBluetoothSettings(Context context) {
        if (context == null) return;
        // The Intent carries no FLAG_ACTIVITY_NEW_TASK, so this expects an Activity context.
        context.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }

    public static boolean checkPermissionForReadExtertalStorage(Context context) {
        // True only when the permission is granted. context must not be null here.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The answer comes to the activity's onRequestPermissionsResult with
     * MainActivity.READ_STORAGE_PERMISSION_REQUEST_CODE.
     */
    public static void requestPermissionForReadExtertalStorage(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                MainActivity.READ_STORAGE_PERMISSION_REQUEST_CODE);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token is used, so the keyboard can still
        // be hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Example: 16 dp at density 2.0 gives 32 px. 15 dp at density 1.5 gives 22.5, which
        // Math.round rounds up to 23.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Size of a file, or of a folder with everything in it, in megabytes.
     */
    public static double getFolderSize(File file) {
        // Bytes are divided by 1,048,576, so 3,145,728 bytes give 3.0.
        return sizeInBytes(file) / (1024.0 * 1024.0);
    }

    /**
     * Recursive: a null or missing file counts as 0. A folder whose listFiles returns null, such
     * as one that cannot be read, also adds 0.
     */
    private static long sizeInBytes(File file) {
        if (file == null || !file.exists()) return 0;
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeInBytes(child);
            }
        }
        return size;
    }

    //==============================================================================================
    // JSON from the maps and lists that Gson makes of untyped answers
    //==============================================================================================

    public static JSONObject convertKeyValueToJSON(LinkedTreeMap<String, Object> map) {
        JSONObject object = new JSONObject();
        // A null map gives an empty object, not null.
        if (map == null) return object;
        try {
            // a null member is left out, as JSONObject.put does: callers test has() ("authToken")
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() != null) object.put(entry.getKey(), toJSONValue(entry.getValue()));
            }
        } catch (JSONException e) {
            // JSONObject.put throws for a NaN or infinite number. The loop then stops, and the
            // object keeps the members put before that point.
            e.printStackTrace();
        }
        return object;
    }

    public static JSONArray convertArrayListToJSON(ArrayList list) {
        JSONArray array = new JSONArray();
        if (list == null) return array;
        for (Object item : list) {
            // Null items become JSONObject.NULL, so list positions are kept. Null map members, by
            // contrast, are left out.
            array.put(toJSONValue(item));
        }
        return array;
    }

    @SuppressWarnings("unchecked")
    private static Object toJSONValue(Object value) {
        if (value == null) {
            // For maps, null values are filtered out before they get here. So this case comes from
            // list items, either at the top level or nested.
            return JSONObject.NULL;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            try {
                // Nested map keys are turned into text with String.valueOf, whatever their type.
                for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) value).entrySet()) {
                    if (entry.getValue() != null) object.put(String.valueOf(entry.getKey()), toJSONValue(entry.getValue()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<Object>) value) {
                array.put(toJSONValue(item));
            }
            return array;
        }
        // Strings, numbers and booleans from Gson are passed on unchanged.
        return value;
    }

    //==============================================================================================
    // Dates. Lists are sorted in place, newest first, and returned.
    //==============================================================================================

    private static int newestFirst(DateTime a, DateTime b) {
        // b.compareTo(a) reverses the natural order, and undated entries go last. Example: [none,
        // 09:00, 18:00] sorts to [18:00, 09:00, none]. Two undated entries count as equal.
        if (a == null) return b == null ? 0 : 1;
        if (b == null) return -1;
        return b.compareTo(a);
    }

    public static ArrayList<FinancesItem> sortFinancesItemByDate(ArrayList<FinancesItem> items) {
        if (items == null) return null;
        // Collections.sort is stable, so entries with equal dates keep their input order. The
        // caller's list itself is reordered.
        Collections.sort(items, new Comparator<FinancesItem>() {
            @Override
            public int compare(FinancesItem a, FinancesItem b) {
                return newestFirst(a.getDateTime(), b.getDateTime());
            }
        });
        return items;
    }

    public static ArrayList<FinancesByDay> sortFinancesByDate(ArrayList<FinancesByDay> days) {
        if (days == null) return null;
        Collections.sort(days, new Comparator<FinancesByDay>() {
            @Override
            public int compare(FinancesByDay a, FinancesByDay b) {
                return newestFirst(a.getDateTime(), b.getDateTime());
            }
        });
        return days;
    }

    public static ArrayList<PurchaseInDay> sortByDate(ArrayList<PurchaseInDay> days) {
        if (days == null) return null;
        Collections.sort(days, new Comparator<PurchaseInDay>() {
            @Override
            public int compare(PurchaseInDay a, PurchaseInDay b) {
                // Same ordering as the other sorters, but keyed on getDate instead of getDateTime.
                return newestFirst(a.getDate(), b.getDate());
            }
        });
        return days;
    }

    public static ArrayList<OnePurchase> sortOrderByDate(ArrayList<OnePurchase> orders) {
        if (orders == null) return null;
        Collections.sort(orders, new Comparator<OnePurchase>() {
            @Override
            public int compare(OnePurchase a, OnePurchase b) {
                return newestFirst(a.getDateTime(), b.getDateTime());
            }
        });
        return orders;
    }

    public static String dateToStr(Date date, String format) {
        // A new SimpleDateFormat is made on each call, so no formatter is shared between threads.
        // Month and day names follow the device locale.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * Rewrites a date text from one pattern to another, keeping the time as written (a zone offset
     * in the text is kept, not converted). Text that does not fit the pattern is returned as is.
     */
    public static String changeFormat(String date, String inFormat, String outFormat) {
        if (date == null) return null;
        try {
            // Example: "10:30+03:00" read with "HH:mmZZ" and written with "HH:mm" gives "10:30",
            // with no shift to the device zone.
            DateTime dateTime = DateTimeFormat.forPattern(inFormat).withOffsetParsed().parseDateTime(date);
            return dateTime.toString(DateTimeFormat.forPattern(outFormat));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Like changeFormat, for a time written in UTC without a zone: the result shows it in the
     * device's time zone.
     */
    public static String changeFormatWithTimeZone(String date, String inFormat, String outFormat) {
        if (date == null) return null;
        try {
            // withZoneUTC reads the text as UTC. Example: "12:00" on a device set to UTC+3 gives
            // "15:00".
            DateTime dateTime = DateTimeFormat.forPattern(inFormat).withZoneUTC().parseDateTime(date);
            // withZone keeps the same instant and changes only the zone used for output.
            return dateTime.withZone(DateTimeZone.getDefault()).toString(DateTimeFormat.forPattern(outFormat));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return date;
        }
    }
}
