/*
 * Reacts to group state broadcasts by starting a service status task or by turning BLE advertising
 * on or off, then refreshing the ongoing notification. The single instance holds the last reported
 * active-group flag, which isGroupActive returns. Nothing happens until the caller registers the
 * BroadcastReceiver from getReceiver.
 */
package com.zenravel.libesmartvirtualcard.controller;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenravel.libesmartvirtualcard.controller.ble.EngineService;
import com.zenravel.libesmartvirtualcard.controller.ble.EngineServiceConnector;
import com.zenravel.libesmartvirtualcard.controller.command.ServiceStatusTask;
import com.zenravel.libesmartvirtualcard.external.IntentActions;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.util.NotificationHelper;

public class GroupStateReceiver {
    private static GroupStateReceiver instance;
    private boolean groupActive;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            // The branches are exclusive: an intent carrying any of these three extras triggers
            // only the status task, even if it also carries ACTIVE_GROUP_EXIST.
            if (intent.hasExtra(IntentActions.GROUP_DELETED)
                    || intent.hasExtra(IntentActions.GROUP_CRUTCH_CLEARED)
                    || intent.hasExtra(IntentActions.GROUP_EXPIRED)) {
                ServiceStatusTask task = new ServiceStatusTask();
                task.submit();
            } else if (intent.hasExtra(IntentActions.ACTIVE_GROUP_EXIST)) {
                groupActive = intent.getBooleanExtra(IntentActions.ACTIVE_GROUP_EXIST, false);
                if (!groupActive) {
                    EngineServiceConnector.getInstance().cancelAdvertising();
                } else if (!EngineServiceConnector.getInstance().isAdvertising()) {
                    EngineService service = EngineServiceConnector.getService();
                    if (service != null) {
                        if (!service.isResumeRequested()) {
                            EngineServiceConnector.getInstance().requestAdvertising();
                        }
                    }
                }
                // The notification is refreshed for both true and false flags, using the runtime
                // context for the manager and the broadcast context to build the notification.
                Context ctx = LibEsmartVirtualCard.getCurrentRuntimeContext();
                NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null && LibSettings.getInstance().isNotificationsEnabled()) {
                    notificationManager.notify(NotificationHelper.NOTIFICATION_ID, NotificationHelper.createNotification(context));
                }
            }
        }
    };

    public static GroupStateReceiver getInstance() {
        if (instance == null) {
            instance = new GroupStateReceiver();
        }
        return instance;
    }

    public static void stopReceiving() {
        ServiceStatusTask task = new ServiceStatusTask();
        task.submit();
    }

    public boolean isGroupActive() {
        return groupActive;
    }

    public BroadcastReceiver getReceiver() {
        return receiver;
    }
}
