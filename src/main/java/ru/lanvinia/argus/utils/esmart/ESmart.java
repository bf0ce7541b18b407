package ru.lanvinia.argus.utils.esmart;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.zenravel.libesmartvirtualcard.R;
import com.zenravel.libesmartvirtualcard.controller.DataProviderRel;
import com.zenravel.libesmartvirtualcard.external.Group;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.external.LibraryDelegate;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import ru.lanvinia.argus.utils.Prefs;

/**
 * The app's use of the virtual-card library: imports the student's card as the user id of the
 * school group, and reads and changes that group through the library's content provider.
 */
public class ESmart {

    private static final String PREF_VIRTUAL_CARD = "ESMART_VIRTUAL_CARD";
    private static final String PREF_GROUP_ID = "ESMART_GROUP_ID";

    // The school readers' group settings (list import, exchange version 2.0).
    private static final String EXCHANGE_VERSION = "2.0";
    // the group's 5 bytes padded with zeros, as the library pads the group id of a reader's 0x89 message
    private static final String GROUP_ID = "41524755530000000000";
    private static final String GROUP_NAME = "Argus";
    private static final String KEY_VERSION = "000001";
    private static final int DEFAULT_TAP_AREA = 0xF0;
    private static final int DEFAULT_NOTIFICATION_AREA = 0xFA;
    private static final String AES_BLE_KEY = "00112233445566778899AABBCCDDEEFF";
    private static final String AES_NFC_KEY = "FFEEDDCCBBAA99887766554433221100";
    // user ids are 8 bytes; a shorter card number is filled up with zero bytes
    private static final int USER_ID_HEX_LENGTH = 16;

    public static boolean virtualCardIsInit(Context context) {
        return Prefs.getString(context, PREF_VIRTUAL_CARD) != null;
    }

    public static void saveInitVirtualCard(Context context, String cardNumber) {
        Prefs.putString(context, PREF_VIRTUAL_CARD, cardNumber);
    }

    /**
     * Imports the school group with the card number (hex, lowest byte first) as its user id. The
     * library answers with IMPORT_STATUS_UPDATE.
     */
    public static void writeSettings(Context context, String cardNumber) {
        StringBuilder userId = new StringBuilder(cardNumber.toUpperCase(Locale.ROOT));
        while (userId.length() < USER_ID_HEX_LENGTH) {
            userId.append('0');
        }
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<ImportList version=\"" + EXCHANGE_VERSION + "\">\n"
                + "  <Group identifier=\"" + GROUP_ID + "\" name=\"" + GROUP_NAME + "\" userId=\"" + userId
                + "\" keyVersion=\"" + KEY_VERSION + "\" defaultTapArea=\"" + DEFAULT_TAP_AREA
                + "\" defaultNotificationArea=\"" + DEFAULT_NOTIFICATION_AREA + "\">\n"
                + "    <AesKey target=\"BLE\" value=\"" + AES_BLE_KEY + "\"/>\n"
                + "    <AesKey target=\"NFC\" value=\"" + AES_NFC_KEY + "\"/>\n"
                + "  </Group>\n"
                + "</ImportList>\n";
        LibEsmartVirtualCard.doImport(LibEsmartVirtualCard.ESIF_IMPORT_TYPE, xml.getBytes(StandardCharsets.UTF_8));
    }

    public static void enableGroup(Context context, String groupId) {
        Group group = findGroup(context, groupId);
        if (group == null) {
            Log.e("ESmart", "enableGroup: no group " + groupId);
            return;
        }
        group.setEnabled(true);
        context.getContentResolver().update(uri(context, DataProviderRel.GROUP_COMPLETE_CONTENT),
                Group.instanceToValues(group), null, null);
    }

    public static boolean hasGroup(Context context, String groupId) {
        return findGroup(context, groupId) != null;
    }

    public static void printGroups(Context context) {
        Cursor cursor = context.getContentResolver().query(uri(context, DataProviderRel.GROUPS_LIST), null, null, null, null);
        if (cursor == null) {
            Log.e("ESmart", "groups: none");
            return;
        }
        try {
            while (cursor.moveToNext()) {
                Group group = Group.buildInstanceFromCursor(cursor);
                Log.e("ESmart", "group " + group.getGroupId() + " " + group.getName() + " enabled: " + group.isEnabled());
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * On logout: the card stops and the group with the card's user id is removed, so that the next
     * user starts without it.
     */
    public static void stopEsmart(Context context) {
        LibEsmartVirtualCard.stopAdvertise();
        String groupId = Prefs.getString(context, PREF_GROUP_ID);
        if (groupId != null) {
            context.getContentResolver().delete(uri(context, DataProviderRel.GROUP_COMPLETE_CONTENT), null, new String[]{groupId});
        }
        Prefs.putString(context, PREF_GROUP_ID, null);
        Prefs.putString(context, PREF_VIRTUAL_CARD, null);
    }

    public static void restartEsmart(Application application) {
        LibEsmartVirtualCard.init((LibraryDelegate) application);
    }

    private static Group findGroup(Context context, String groupId) {
        if (groupId == null) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(uri(context, DataProviderRel.GROUP_COMPLETE_CONTENT), null, null, new String[]{groupId}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? Group.buildInstanceFromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private static Uri uri(Context context, String path) {
        return Uri.parse(String.format("content://%s/%s", context.getString(R.string.authority), path));
    }
}
