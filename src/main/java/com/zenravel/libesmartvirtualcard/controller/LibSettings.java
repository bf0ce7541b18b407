/*
 * Holds library settings in one lazily created instance, combining in-memory state with values
 * from the Settings shared preferences. Card mode is loaded from preferences when the instance is
 * first made and written back only by saveCardMode. Retry count, auto-connect, scanning, group
 * presence and init state live only in memory and start over with a new process. Flag getters such
 * as isEnabled read preferences on every call, so they need a runtime context and always reflect
 * the stored value.
 */
package com.zenravel.libesmartvirtualcard.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenravel.libesmartvirtualcard.external.CardMode;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;

public class LibSettings implements SharedPreferences.OnSharedPreferenceChangeListener {
    private CardMode cardMode;

    private int retryCount;
    private boolean autoConnect;
    private boolean scanning;
    private boolean groupPresent;

    /**
     * Public, and also settable through setInitState; starts as DOWN.
     */
    public LibEsmartVirtualCard.LibraryInitState initState = LibEsmartVirtualCard.LibraryInitState.DOWN;
    private boolean initialized = false;

    private static LibSettings instance;

    public static LibSettings getInstance() {
        if (instance == null) {
            instance = new LibSettings();
            Context context = LibEsmartVirtualCard.getCurrentRuntimeContext();
            if (context != null) {
                SharedPreferences preferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
                // The registered listener has an empty callback, so preference changes do not
                // update cardMode.
                preferences.registerOnSharedPreferenceChangeListener(instance);
                // The stored value is an enum ordinal, so a stored 2 maps to values()[2], and
                // reordering the CardMode constants changes what saved numbers mean.
                instance.cardMode = CardMode.values()[preferences.getInt("CardMode", CardMode.UNDETERMINED.ordinal())];
            } else {
                // Without a context the mode falls back to UNDETERMINED and no listener is
                // registered; later calls do not retry, because the instance already exists.
                instance.cardMode = CardMode.values()[CardMode.UNDETERMINED.ordinal()];
            }
        }
        return instance;
    }

    @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
    }

    public void saveCardMode() {
        Context context = LibEsmartVirtualCard.getCurrentRuntimeContext();
        SharedPreferences preferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // apply writes asynchronously, so the value may reach storage after this method returns.
        preferences.edit()
                .putInt("CardMode", cardMode.ordinal())
                .apply();
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setCardMode(CardMode cardMode) {
        // Changes memory only; call saveCardMode to persist the new mode.
        this.cardMode = cardMode;
    }

    public void setInitState(LibEsmartVirtualCard.LibraryInitState initState) {
        this.initState = initState;
    }

    public void setAutoConnect(boolean autoConnect) {this.autoConnect = autoConnect;}

    public void setGroupPresent(boolean groupPresent) {
        this.groupPresent = groupPresent;
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public boolean isVibrationEnabled() {
        Context context = LibEsmartVirtualCard.getCurrentRuntimeContext();
        SharedPreferences preferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // Each flag getter returns false when its key has never been written.
        return preferences.getBoolean("Vibration", false);
    }

    public boolean isEnabled() {
        Context context = LibEsmartVirtualCard.getCurrentRuntimeContext();
        SharedPreferences preferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        return preferences.getBoolean("Enabled", false);
    }

    public boolean isBleEnabled() {
        Context context = LibEsmartVirtualCard.getCurrentRuntimeContext();
        SharedPreferences preferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        return preferences.getBoolean("BLE", false);
    }

    public boolean isDebug() {
        Context context = LibEsmartVirtualCard.getCurrentRuntimeContext();
        SharedPreferences preferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        return preferences.getBoolean("Debug", false);
    }

    public boolean isShowReadersInNotification() {
        Context context = LibEsmartVirtualCard.getCurrentRuntimeContext();
        SharedPreferences preferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        return preferences.getBoolean("ShowReadersInNotification", false);
    }

    public boolean isNotificationsEnabled() {
        Context context = LibEsmartVirtualCard.getCurrentRuntimeContext();
        SharedPreferences preferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        return preferences.getBoolean("Notifications", false);
    }

    public boolean isGroupPresent() {
        return groupPresent;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isAutoConnect() {return autoConnect;}

    public boolean isScanning() {
        return scanning;
    }

    public LibEsmartVirtualCard.LibraryInitState getInitState() {
        return initState;
    }

    public CardMode getCardMode() {
        return cardMode;
    }
}
