/*
 * Holds the action strings and extra keys that the library's senders and receivers must agree on,
 * plus the two PendingIntent request codes; renaming a value breaks any receiver still using the
 * old one.
 */
package com.zenravel.libesmartvirtualcard.external;

/**
 * Actions and extras of the broadcasts the library sends (local broadcasts) and listens for.
 */
public class IntentActions {
    /**
     * Every action carries the library package as a prefix, which keeps it apart from actions with
     * the same short name elsewhere.
     */
    public static final String SERVICE_EVENT = "com.zenravel.libesmartvirtualcard.SERVICE_EVENT";
    public static final String BLE_SERVICE_EVENT = "com.zenravel.libesmartvirtualcard.BLE_SERVICE_EVENT";
    public static final String IMPORT_STATUS_UPDATE = "com.zenravel.libesmartvirtualcard.IMPORT_STATUS_UPDATE";
    public static final String EXPORT_RESULT = "com.zenravel.libesmartvirtualcard.EXPORT_RESULT";
    public static final String NEAREST_READER_SELECTED = "com.zenravel.libesmartvirtualcard.NEAREST_READER_SELECTED";
    public static final String EXTERNAL_STORAGE_ACCESS_RESPONSE = "com.zenravel.libesmartvirtualcard.EXTERNAL_STORAGE_ACCESS_RESPONSE";
    public static final String EXTERNAL_STORAGE_READ_REQUIRED = "com.zenravel.libesmartvirtualcard.EXTERNAL_STORAGE_READ_REQUIRED";
    public static final String EXTERNAL_STORAGE_WRITE_REQUIRED = "com.zenravel.libesmartvirtualcard.EXTERNAL_STORAGE_WRITE_REQUIRED";
    public static final String ACTION_NOTIFICATION_CLICK = "com.zenravel.libesmartvirtualcard.ACTION_NOTIFICATION_CLICK";
    public static final String ACTION_NOTIFICATION_SUSPEND_CLICK = "com.zenravel.libesmartvirtualcard.ACTION_NOTIFICATION_SUSPEND_CLICK";

    // Extras of SERVICE_EVENT and IMPORT_STATUS_UPDATE
    public static final String ACTIVE_GROUP_EXIST = "ACTIVE_GROUP_EXIST";
    /**
     * The extra keys are short because they only need to be unique within one intent.
     */
    public static final String GROUP_DELETED = "GROUP_DELETED";
    public static final String GROUP_CRUTCH_CLEARED = "GROUP_CRUTCH_CLEARED";
    public static final String GROUP_EXPIRED = "GROUP_EXPIRED";
    public static final String IMPORT_ERROR_MESSAGE = "IMPORT_ERROR_MESSAGE";

    // Request codes of the notification's PendingIntents
    public static final int ACTION_NOTIFICATION_CODE = 1;
    public static final int ACTION_NOTIFICATION_SUSPEND_CODE = 2;
}
