/*
 * Broadcasts SERVICE_EVENT with ACTIVE_GROUP_EXIST set to whether complete groups exist; with the
 * literals as written, the first comparison is false, so the flag comes from hasCompleteGroups. It
 * overrides run itself, so LibTask's hooks are skipped and the task is not unregistered from
 * BleTaskRegistry.
 */
package com.zenravel.libesmartvirtualcard.controller.command;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenravel.libesmartvirtualcard.controller.manager.GroupManager;
import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;
import com.zenravel.libesmartvirtualcard.external.IntentActions;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;

public class ServiceStatusTask extends LibTask {

    @Override
    public void run() {
        // always true in the configurator edition
        boolean valid = "example".equals("configurator") || ManagerRegistry.get(GroupManager.class).hasCompleteGroups();
        Intent response = new Intent(IntentActions.SERVICE_EVENT);
        response.putExtra(IntentActions.ACTIVE_GROUP_EXIST, valid);
        LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(response);
    }
}
