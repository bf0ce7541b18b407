/*
 * Tracks nearby BLE readers as a live set in the SelectableHolder registry, backed by Reader rows
 * stored through the database session. getOrCreateReader fills the holder, first from the holder
 * itself, then from the database, then with new defaults. scheduleCleanup starts one
 * self-rescheduling task that evicts readers unseen for 30 seconds, saves them and broadcasts that
 * they were lost. The task repeats while EngineService reports advertising state 1; otherwise it
 * clears the holder and stops. updateLatestReader and copyReaderFields respectively choose the
 * selected reader by key version and merge stored settings into a fresh reader.
 */
package com.zenravel.libesmartvirtualcard.controller.manager;

import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenravel.libesmartvirtualcard.controller.LibSettings;
import com.zenravel.libesmartvirtualcard.controller.TaskExecutor;
import com.zenravel.libesmartvirtualcard.controller.database.DatabaseManager;
import com.zenravel.libesmartvirtualcard.controller.ble.BleMessageSender;
import com.zenravel.libesmartvirtualcard.controller.ble.EngineService;
import com.zenravel.libesmartvirtualcard.external.IntentActions;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.Reader;
import com.zenravel.libesmartvirtualcard.model.ReaderDao;
import com.zenravel.libesmartvirtualcard.model.store.HolderRegistry;
import com.zenravel.libesmartvirtualcard.model.store.SelectableHolder;
import com.zenravel.libesmartvirtualcard.util.HexUtils;
import com.zenravel.libesmartvirtualcard.util.NotificationHelper;

import java.util.Calendar;
import java.util.Locale;

public class ReaderManager extends BaseManager {
    private static class CleanupTask implements Runnable {

        /**
         * Marks a running cleanup loop: while non-null, scheduleCleanup starts nothing new, and it
         * is reset to null only when the loop stops.
         */
        private static CleanupTask instance = null;

        @Override
        public void run() {

            LibEsmartVirtualCard.Log("Scheduled task start");

            boolean sendNotification = false;

            Reader[] readers = HolderRegistry.getHolder(
                    SelectableHolder.class).values();

            for (Reader reader : readers) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // Example: now 100000 and last seen 60000 gives 60000 < 70000, so the reader is
                // removed; last seen 75000 keeps it.
                if (reader.getLastSeenTime() < (currentTime - 30000)) {

                    Calendar lastseen = Calendar.getInstance();
                    lastseen.setTimeInMillis(reader.getLastSeenTime());

                    LibEsmartVirtualCard.Log(String.format(Locale.getDefault(),
                            "Remove (LastSeen: %s) Reader:%s",
                            HexUtils.formatDate(lastseen.getTimeInMillis(),
                                    "dd.MM.yyyy HH:mm:ss"), reader));

                    // Continuous RSSI is switched off and persisted before the reader leaves the
                    // holder; saveReader writes nothing for a reader without a name.
                    reader.setContRssi(false);
                    ManagerRegistry.get(ReaderManager.class).saveReader(reader);
                    HolderRegistry.getHolder(SelectableHolder.class).remove(
                            reader);

                    Intent intent = new Intent(IntentActions.BLE_SERVICE_EVENT);
                    // READER_ID carries the reader name, which for readers created here is the
                    // device address.
                    LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(intent.putExtra("Activity", true).
                                    putExtra("READER_LOST", true).
                                    putExtra("READER_ID", reader.getName())
                    );
                    sendNotification = true;
                }
            }

            // Only in advertising state 1 does the same instance run again after a delay of 10;
            // any other state ends the loop.
            if(EngineService.getAdvertisingState() == 1) {
                TaskExecutor.getInstance().scheduleDelayed(instance, 10);
            } else {
                instance = null;
                // Held readers are dropped here without being saved, and the notification is
                // refreshed.
                HolderRegistry.getHolder(SelectableHolder.class).clear();
                LibEsmartVirtualCard.Log("Scheduled task stop");
                sendNotification = true;
            }

            if(sendNotification) {
                NotificationManager mNotificationManager = (NotificationManager) LibEsmartVirtualCard.getCurrentRuntimeContext().getSystemService(Context.NOTIFICATION_SERVICE);

                // Posting under the fixed NOTIFICATION_ID replaces the previous notification
                // instead of adding one, and happens only when notifications are enabled in
                // settings.
                if (mNotificationManager != null && LibSettings.getInstance().isNotificationsEnabled()) {
                    mNotificationManager.notify(NotificationHelper.NOTIFICATION_ID, NotificationHelper.createNotification());
                }
            }
        }
    }

    /**
     * Matches the Identifier column, not DeviceAddress; returns null when no row matches.
     */
    public Reader findReader(String macAddress) {
        Reader reader = DatabaseManager.getSession().getReaderDao().queryBuilder().
                where(ReaderDao.Properties.Identifier.eq("?")).
                build().setParameter(0, macAddress).unique();

        return reader;
    }

    public Reader getOrCreateReader(BluetoothDevice device) {
        // The address copy is the holder key and, for a new reader, both its name and label.
        String deviceId = new String(device.getAddress().getBytes());
        Reader reader = HolderRegistry.getHolder(SelectableHolder.class).get(deviceId);

        if (reader == null) {

            // A reader loaded from the database keeps its stored last-seen time; only new readers
            // get the current time.
            reader = DatabaseManager.getSession().getReaderDao().queryBuilder()
                    .where(ReaderDao.Properties.DeviceAddress.eq("?"))
                    .build().setParameter(0, device.getAddress()).unique();
            if (reader == null) {
                reader = new Reader();
                reader.setName(deviceId);
                reader.setLastSeenTime(Calendar.getInstance().getTimeInMillis());
                reader.setLabel(deviceId);
                reader.setAutoOpen(true);
            }
            // Whatever was found or built is held, so the next call for this device returns it
            // from the holder.
            HolderRegistry.getHolder(SelectableHolder.class).put(reader);
        }
        return reader;
    }

    public void scheduleCleanup() {
        if (CleanupTask.instance == null) {
            CleanupTask.instance = new CleanupTask();
            // The first run executes immediately; later runs are rescheduled from inside the task.
            TaskExecutor.getInstance().execute(CleanupTask.instance);
            LibEsmartVirtualCard.Log("Scheduled task prepared");
        }
    }

    public void updateLatestReader() {
        for (Reader r : HolderRegistry.getHolder(SelectableHolder.class).values()) {
            if (HolderRegistry.getHolder(SelectableHolder.class)
                    .getSelected() == null) {
                HolderRegistry.getHolder(SelectableHolder.class).setSelected(r);
            }
            // Example: held key versions 2, 5, 3 with nothing selected: 2 is selected first, 5
            // replaces it, 3 does not; an existing selection is replaced only by a strictly higher
            // version.
            if (r.getKeyVersion() > HolderRegistry
                    .getHolder(SelectableHolder.class).getSelected()
                    .getKeyVersion()) {
                HolderRegistry.getHolder(SelectableHolder.class).setSelected(r);
            }
        }
    }

    public void saveReader(Reader reader) {
        if(reader.getName() != null) { //Name is deviceId
            DatabaseManager.getSession().getReaderDao().save(reader);
        }
    }

    public void insertReader(Reader reader) {
        DatabaseManager.getSession().getReaderDao().insert(reader);
    }

    /**
     * Looks up the stored row by this reader's name as Identifier and does nothing when none
     * exists.
     */
    public void copyReaderFields(Reader reader) {

        Reader orig = findReader(reader.getName());

        if (orig == null) {
            return;
        }

        // Taking the stored id makes a later save update that row rather than add one.
        reader.setId(orig.getId());
        // A stored area of 0 keeps the incoming reader's own value.
        if(orig.getTapArea() != 0) {
            reader.setTapArea(orig.getTapArea());
        }
        if(orig.getNotificationArea() != 0) {
            reader.setNotificationArea(orig.getNotificationArea());
        }
        // The zone is sent after both areas are settled and before the remaining fields are
        // copied.
        BleMessageSender.updateZone(reader);
        reader.setLastSeenTime(orig.getLastSeenTime());
        reader.setAddress(orig.getAddress());
        reader.setDescription(orig.getDescription());
        reader.setLocked(orig.isLocked());
        reader.setAutoOpen(orig.isAutoOpen());
        reader.setManualOpen(orig.isManualOpen());
        reader.setContRssi(orig.isContRssi());
        reader.setReconnecting(orig.isReconnecting());
        reader.setKeyBlob(orig.getKeyBlob());
    }
}
