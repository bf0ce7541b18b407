/*
 * Sends a data payload to the reader with the given name and then watches the transfer for stalls.
 * TimeoutWatcher runs on TaskExecutor and listens on BLE_SERVICE_EVENT for chunk progress and
 * completion. It broadcasts a timeout event if no chunk arrives for more than ten seconds.
 */
package com.zenravel.libesmartvirtualcard.controller.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenravel.libesmartvirtualcard.controller.TaskExecutor;
import com.zenravel.libesmartvirtualcard.controller.ble.BleMessageSender;
import com.zenravel.libesmartvirtualcard.external.IntentActions;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.Reader;
import com.zenravel.libesmartvirtualcard.model.store.HolderRegistry;
import com.zenravel.libesmartvirtualcard.model.store.SelectableHolder;

import java.util.Calendar;

public class ReaderTransferTask extends LibTask {

    private String readerId;
    private byte[] data;

    public ReaderTransferTask(String readerId, byte[] data) {
        this.readerId = readerId;
        this.data = data;
    }

    @Override
    protected void doWork() {

        // Only the first matching reader is used; if no name matches, nothing is sent and no
        // watcher starts.
        for (Reader reader : HolderRegistry.getHolder(SelectableHolder.class).values()) {
            if (reader.getName().equals(readerId)) {
                BleMessageSender.sendData(reader, data);
                TaskExecutor.getInstance().execute(new TimeoutWatcher());
                break;
            }
        }

    }


    public static class TimeoutWatcher extends BroadcastReceiver implements Runnable {

        /**
         * Both fields are volatile because onReceive writes them while run polls them on the
         * executor thread. The timer starts when the watcher is constructed.
         */
        private volatile long lastChunkTime = Calendar.getInstance().getTimeInMillis();

        private volatile boolean running = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            // A chunk event resets the timer; an event flagged as user id sent ends the watch
            // without a timeout broadcast.
            if (intent.getBooleanExtra("TRANSFER_NEXT_CHUNK", false)) {
                lastChunkTime = Calendar.getInstance().getTimeInMillis();
            } else if (intent.getBooleanExtra("EXTRA_USER_ID_SENT", false)) {
                running = false;
            }
        }

        @Override
        public void run() {
            boolean elapsed = false;
            try {
                LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).registerReceiver(this, new IntentFilter(IntentActions.BLE_SERVICE_EVENT));
                Calendar calExp = Calendar.getInstance();
                while (running) {
                    Calendar calNow = Calendar.getInstance();
                    calExp.setTimeInMillis(lastChunkTime);
                    // Elapsed means the last chunk is older than ten seconds. A chunk at 100 s
                    // checked at 111 s compares 100 with 101 and times out, while at 110 s it
                    // compares 100 with 100 and keeps waiting.
                    calNow.add(Calendar.SECOND, -10);
                    elapsed = calExp.getTimeInMillis() < calNow.getTimeInMillis();
                    if (elapsed) {
                        break;
                    }
                    // Interrupts are ignored, so the loop ends only on a timeout or the completion
                    // event.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                    }
                }
            } finally {
                LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).unregisterReceiver(this);
                if (elapsed) {
                    LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(new Intent(IntentActions.BLE_SERVICE_EVENT).putExtra("EXTRA_SEND_BINARY_TIMEOUT", true));
                }
            }
        }
    }
}
