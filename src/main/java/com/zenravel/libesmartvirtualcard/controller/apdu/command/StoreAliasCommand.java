/*
 * Selects the reader group named by the APDU data: the data becomes an upper-case hex alias, a
 * SubTaskStatusTask with id 1 loads it, and a local broadcast receiver waits for the success or
 * failure broadcast before replying through sendDelayedResponse. If the library is not yet ready,
 * a timer polls its state before starting the load or giving up.
 */
package com.zenravel.libesmartvirtualcard.controller.apdu.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenravel.libesmartvirtualcard.controller.BroadcastActions;
import com.zenravel.libesmartvirtualcard.controller.LibSettings;
import com.zenravel.libesmartvirtualcard.controller.apdu.ApduChannel;
import com.zenravel.libesmartvirtualcard.controller.command.SubTaskStatusTask;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.GroupRel;
import com.zenravel.libesmartvirtualcard.model.SecureSession;
import com.zenravel.libesmartvirtualcard.model.store.HolderRegistry;
import com.zenravel.libesmartvirtualcard.model.store.IndexedHolder;

import java.util.Timer;
import java.util.TimerTask;

public class StoreAliasCommand extends ApduCommand {
    private String alias;
    private Timer waitTimer;

    public StoreAliasCommand(ApduChannel responder, byte[] rawApdu) {
        super(responder, rawApdu);
    }

    private BroadcastReceiver groupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle args = intent.getExtras();
            // Returns before the try block, so broadcasts for other subtasks leave the receiver
            // registered and the reply pending.
            if (args == null || args.getInt("SubTask", -1) != 1)
                return;
            try {
                if (args.getInt("SubTask", -1) == 1) {
                    if (intent.getAction().equals(BroadcastActions.TASK_SUCCESS)) {
                        IndexedHolder<GroupRel> groups = HolderRegistry.getHolder(IndexedHolder.class);

                        GroupRel group = groups.get(alias);

                        // The group must be enabled and have a non-empty user id to become the
                        // session reader; otherwise 6A 80 and the current reader stays unchanged.
                        if(group.isEnabled() && group.getUserId() != null && group.getUserId().length > 0) {
                            SecureSession.getInstance().setReader(group);
                            statusWord[0] = (byte) 0x90;
                            statusWord[1] = (byte) 0x00;
                        }
                        else {
                            statusWord[0] = (byte) 0x6A;
                            statusWord[1] = (byte) 0x80;
                        }
                    }
                    else if(intent.getAction().equals(BroadcastActions.TASK_FAILURE)) {
                        LibEsmartVirtualCard.Log("Group Failed to Load");
                        // A failed load clears any previously selected reader.
                        SecureSession.getInstance().setReader(null);
                        statusWord[0] = (byte) 0x6A;
                        statusWord[1] = (byte) 0x80;
                    }
                }
            }
            finally {
                // Runs even if the lookup above throws, so the receiver is removed and a reply
                // goes out once a matching broadcast arrives.
                LocalBroadcastManager.getInstance(responder).unregisterReceiver(this);
                sendDelayedResponse();
            }
        }
    };

    @Override
    public void execute() {
        if(LibSettings.getInstance().getInitState() == LibEsmartVirtualCard.LibraryInitState.READY)
            startLoad();
        else {
            waitTimer = new Timer();
            // Polls every 100 ms starting now.
            waitTimer.schedule(new WaitForLibraryTask(), 0, 100);
        }

        // The reply is always asynchronous, so getResponse returns null until a delayed reply is
        // built.
        response = null;
    }

    private class WaitForLibraryTask extends TimerTask {
        private int attempts = 0;

        @Override
        public void run() {
            attempts ++;
            if(LibSettings.getInstance().getInitState() == LibEsmartVirtualCard.LibraryInitState.READY) {
                startLoad();
                waitTimer.cancel();
            }
            else if (attempts > 15) {
                statusWord[0] = (byte) 0x6A;
                statusWord[1] = (byte) 0x80;
                waitTimer.cancel();
                sendDelayedResponse();
            }
        }
    }

    private void startLoad() {
        IntentFilter filter = new IntentFilter(BroadcastActions.TASK_SUCCESS);
        filter.addAction(BroadcastActions.TASK_FAILURE);

        // responder serves as the Context; registering before submitting the subtask means a
        // result broadcast sent as soon as the task finishes still finds the receiver.
        LocalBroadcastManager.getInstance(responder).registerReceiver(groupReceiver, filter);

        alias = GroupRel.toUpperHex(dataIn);

        new SubTaskStatusTask(1, alias).submit();
    }
}
