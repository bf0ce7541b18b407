/*
 * Holds one process-wide connector that binds to EngineService and forwards advertising calls to
 * it. The service instance arrives asynchronously in onServiceConnected and is kept in a static
 * field, so each forwarding method returns false or does nothing until the connector is bound and
 * the service is non-null. Unbinding also stops the service.
 */
package com.zenravel.libesmartvirtualcard.controller.ble;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.zenravel.libesmartvirtualcard.controller.LibSettings;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.util.NotificationHelper;

public class EngineServiceConnector {
    private static EngineServiceConnector instance;
    /**
     * Static so ServiceControlReceiver can reach the service through getService;
     * onServiceDisconnected resets it to null.
     */
    private static EngineService service;
    /**
     * Holds the result of the last bindService call; unbindService resets it.
     */
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder iservice) {
            // Bound to EngineService, take its instance from the binder
            EngineService.LocalBinder binder = (EngineService.LocalBinder) iservice;
            service = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            service = null;
        }
    };

    public static EngineServiceConnector getInstance() {
        if (instance == null) {
            instance = new EngineServiceConnector();
        }
        return instance;
    }

    /**
     * Null until the asynchronous connection completes and after a disconnect.
     */
    public static EngineService getService() {
        return service;
    }

    /**
     * Works only on Lollipop and later. The notification is refreshed only if an earlier
     * connection already set the service, because onServiceConnected for this bind runs later. It
     * uses instance.connection, so the instance must already exist, which getInstance ensures.
     */
    public void bindService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Context context = LibEsmartVirtualCard.getCurrentRuntimeContext();
            Intent bleServiceIntent = new Intent(context, EngineService.class);
            bound = context.bindService(bleServiceIntent, instance.connection, Context.BIND_AUTO_CREATE);
            if (bound && service != null) {
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (mNotificationManager != null && LibSettings.getInstance().isNotificationsEnabled()) {
                    mNotificationManager.notify(NotificationHelper.NOTIFICATION_ID, NotificationHelper.createNotification());
                }
            }
        }
    }

    /**
     * Unbinding makes EngineService run teardown, and stopService also ends a service that was
     * started with startService.
     */
    public void unbindService() {
        if (bound) {
            Context context = LibEsmartVirtualCard.getCurrentRuntimeContext();
            Intent bleServiceIntent = new Intent(context, EngineService.class);
            // Unbind from the service
            context.unbindService(instance.connection);
            bound = false;
            context.stopService(bleServiceIntent);
        }
    }

    /**
     * When the service is already advertising it returns true without issuing another request.
     */
    public boolean requestAdvertising() {
        if (bound && null != service) {
            if (!service.isAdvertising()) {
                return service.requestAdvertising();
            } else {
                return true;
            }
        }
        return false;
    }

    public void cancelAdvertising() {
        if (bound && null != service) {
            service.cancelAdvertising();
        }
    }

    public boolean isAdvertising() {
        if (bound && null != service) {
            return service.isAdvertising();
        }
        return false;
    }
}
