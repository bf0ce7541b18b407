/*
 * Toggles BLE advertising from a broadcast through the connector: a running advertisement is
 * cancelled with a resume marked, otherwise a status task is submitted, and system dialogs are
 * then closed.
 */
package com.zenravel.libesmartvirtualcard.controller.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenravel.libesmartvirtualcard.controller.command.ServiceStatusTask;

public class ServiceControlReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Both branches set a flag on s, so the connector must already hold a connected service.
        EngineService s = EngineServiceConnector.getService();
        if (EngineService.getAdvertisingState() == 1) {
            s.resumeRequested = true;
            EngineServiceConnector.getInstance().cancelAdvertising();
        } else if (EngineService.getAdvertisingState() == 0) {
            s.resumeRequested = false;
            new ServiceStatusTask().submit();
        }
        Intent sIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(sIntent);
    }
}
