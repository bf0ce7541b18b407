/*
 * Reacts to GATT server events for each reader, keeping the reader's state and draining its queue
 * of outgoing packets one notification at a time. Each handler resolves the reader through
 * ReaderManager.getOrCreateReader, so a reader record exists for any device that shows up. Packets
 * queued by BleMessageSender go out through notifyReaders and trySendNotification only while
 * advertising and while the reader is active and subscribed. handleNotificationSent then removes
 * the sent packet, broadcasts its extras and starts the next one, so a queue empties as a chain of
 * notify-and-confirm steps. markActive refreshes the last-seen time, saves the reader and
 * broadcasts an activity event.
 */
package com.zenravel.libesmartvirtualcard.controller.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenravel.libesmartvirtualcard.controller.ble.commands.Command;
import com.zenravel.libesmartvirtualcard.controller.ble.commands.CommandFactory;
import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;
import com.zenravel.libesmartvirtualcard.controller.manager.ReaderManager;
import com.zenravel.libesmartvirtualcard.external.IntentActions;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.Reader;
import com.zenravel.libesmartvirtualcard.model.store.HolderRegistry;
import com.zenravel.libesmartvirtualcard.model.store.SelectableHolder;

import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;
import java.util.UUID;

/**
 * Class responsible of handling events coming from Client
 */
public class BleEventHandler {
    /**
     * Runs when a client enables notifications. Setting pairing is what lets trySendNotification
     * deliver to this reader, so packets queued before subscribing are flushed here, with every
     * held reader tried.
     */
    static void handleSubscribe(BluetoothDevice device) {
        final Reader reader = ManagerRegistry.get(ReaderManager.class).getOrCreateReader(device);
        markActive(reader);
        LibEsmartVirtualCard.Log(String.format(Locale.getDefault(), "Subsc <%s>",
                reader.getLabel()));
        reader.setPairing(true);

        if (reader.hasPendingPackets()) notifyReaders(null);
    }

    static void handleNotificationSent (BluetoothDevice device, int status) {
        final Reader reader = ManagerRegistry.get(ReaderManager.class).getOrCreateReader(device);
        // Peeks rather than polls: the head is only removed once the outcome is known, so a
        // persistent packet whose send failed stays in place to be retried.
        final QueuedMessage msg = (QueuedMessage) reader.getPendingPackets().peek();
        boolean sending = status == BluetoothGatt.GATT_SUCCESS;
        logSent(reader, sending);
        if (sending && msg != null) {
            markActive(reader);
            reader.getPendingPackets().poll();

            // Extras travel with the packet and are broadcast only after it was delivered, such as
            // the PERCENT value of a data chunk.
            if (msg.hasExtras()) {
                Intent i = new Intent(IntentActions.BLE_SERVICE_EVENT);
                for (String key : msg.getExtras().keySet()) {
                    i.putExtra(key, msg.getExtras().get(key));
                }
                LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(i);
            }
        } else if (msg != null && !msg.isPersistent()) {
            reader.getPendingPackets().poll();
        }
        // Sending the next packet from here chains the queue: each confirmed notification starts
        // the following one.
        if (reader.getPendingPackets().size() > 0) {
            // Reader has more messages to be sent
            notifyReaders(reader);
        }
    }

    static void handleConnectionState(BluetoothDevice device, int status, int newState) {
        final Reader reader = ManagerRegistry.get(ReaderManager.class).getOrCreateReader(device);

        // Any state other than the four handled leaves the name as undef and the reader untouched;
        // connecting only changes the logged name.
        String stateName = "undef";
        if (newState == BluetoothProfile.STATE_CONNECTING) {
            stateName = "connecting";

        }
        else if (newState == BluetoothProfile.STATE_CONNECTED) {
            stateName = "connected";

            // A connection makes the reader active but not pairing, so notifications still wait
            // for handleSubscribe.
            reader.setActive(true);
            reader.setDevice(device);
            reader.setLastSeenTime(Calendar.getInstance().getTimeInMillis());
        }
        else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
            stateName = "disconnecting";
            reader.setActive(false);
            reader.setDevice(null);
            reader.setPairing(false);
        }
        else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Disconnecting and disconnected both clear device, active and pairing so
            // trySendNotification stops sending; only the final disconnect also clears busy.
            stateName = "disconnected";
            reader.setDevice(null);
            reader.setActive(false);
            reader.setPairing(false);
            reader.setBusy(false);
        }

        LibEsmartVirtualCard.Log(String.format(Locale.getDefault(), "Cnnct <%s>  [%s] %s",
                reader.getLabel(), stateName, reader.toString()));
    }

    static void handleCharacteristicRead(BluetoothDevice device, BluetoothGattCharacteristic characteristic) {
        final Reader reader = ManagerRegistry.get(ReaderManager.class).getOrCreateReader(device);
        markActive(reader);
        // For the read-only characteristic the value is rebuilt on each read, so the response
        // GattServerCallbackHandler sends carries a header from the reader's current settings.
        if (characteristic.getUuid().equals(UUID.fromString("6DD5706E-0208-469A-8572-0FF0D4185680"))) {
            final byte[] header = BleMessageSender.buildHeader(reader);
            characteristic.setValue(header);
        }
        else if (characteristic.getUuid().equals(UUID.fromString("ACD17718-CE59-4E0A-A36F-8C3F969B8CBE"))) {
            // Nothing to do
        }
    }

    /**
     * Called after a read response; a successful response counts as delivery of the queue head,
     * which is removed.
     */
    static void completeCurrent(BluetoothDevice device, boolean responseSent) {
        final Reader reader = ManagerRegistry.get(ReaderManager.class).getOrCreateReader(device);
        if (responseSent) {
            reader.getPendingPackets().poll();
        }
    }

    static void handleIncomingBytes(BluetoothDevice device, byte[] value) {
        final Reader reader = ManagerRegistry.get(ReaderManager.class).getOrCreateReader(device);
        // When the bytes parse into a command, the pending queue is cleared before the command
        // runs so anything it enqueues is not behind stale packets; bytes that parse to nothing
        // only mark the reader active.
        Command c = CommandFactory.create(value, reader);

        if (c != null) {
            if (reader.getPendingPackets() != null) reader.getPendingPackets().clear();
        }

        markActive(reader);

        if (c != null) c.execute();
    }

    /**
     * A null reader means every held reader is tried, otherwise only the one with a matching
     * label. Each failed attempt raises that reader's retry count by one, stored as a byte.
     */
    static void notifyReaders(Reader reader) {
        Reader[] entries = HolderRegistry.getHolder(SelectableHolder.class).values();
        for (Reader r : entries) {
            if (reader == null || r.getLabel().equals(reader.getLabel())) {
                if (!trySendNotification(r)) {
                    r.setRetries((byte) (r.getRetries() + 1));
                }
            }
        }
    }

    private static void logSent(Reader reader, boolean status) {
        LibEsmartVirtualCard.Log(String.format(Locale.getDefault(), "Bytes <%s> => [%s] %d %s %s",
                reader.getLabel(),
                status ? "OK" : "ER", reader.getPendingPackets().size(),
                reader.getSessionKey() == null ? "null" : reader.getSessionKey().length + " bytes", reader.toString()
        ));
    }

    private static void markActive(Reader reader) {
        reader.setLastSeenTime(Calendar.getInstance().getTimeInMillis());
        ManagerRegistry.get(ReaderManager.class).saveReader(reader);

        LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(new Intent(IntentActions.BLE_SERVICE_EVENT).putExtra("Activity", true));
    }

    /**
     * Handles all attempts to send readers' notifications.
     * Returns whether it was successful or not.
     *
     * @param reader Reader whose next queued message is notified
     * @return true if the notification was handed to the GATT server
     */
    private static boolean trySendNotification(final Reader reader) {
        // False is returned and nothing is sent when not advertising, when the queue is empty, or
        // when the reader is inactive or not subscribed; the message then stays queued for a later
        // trigger.
        if (EngineServiceConnector.getInstance().isAdvertising()) {
            QueuedMessage msg = (QueuedMessage) reader.getPendingPackets().peek();
            boolean ret = false;

            if (msg != null) {
                final byte[] data = msg.getData();
                reader.setSessionKey(data);
                // Check the peer state before notifying
                if (reader.isActive() && reader.isPairing()) {
                    // The shared notify characteristic takes the packet as its value and is
                    // notified to this reader's device only, without asking for confirmation.
                    final BluetoothGattService s = EngineServiceConnector.getService().getGattServer().getService(UUID.fromString(GattServiceHolder.serviceId));
                    final BluetoothGattCharacteristic characteristic = s.getCharacteristic(UUID.fromString("ACD17718-CE59-4E0A-A36F-8C3F969B8CBE"));
                    characteristic.setValue(data);

                    ret = EngineServiceConnector.getService().getGattServer().notifyCharacteristicChanged(reader.getDevice(), characteristic, false);
                    // If the stack refuses the notification, a non-persistent head is dropped and
                    // notifyReaders runs again for this reader so the next packet gets its turn; a
                    // persistent head is left for the next trigger.
                    if (!ret) {
                        if (!msg.isPersistent()) reader.getPendingPackets().poll();
                        logSent(reader, false);
                        if (!msg.isPersistent()) notifyReaders(reader); // Retry later
                    }
                }
            }
            return ret;
        }
        return false;
    }
}
