/*
 * Shared handling for reader info messages: subclass constructors fill groupId, readerId and
 * readerConfig, and execute pushes them onto the reader and then chooses the next step. When the
 * resolved group has a user ID, the app is notified over a local broadcast, the zone or default
 * areas are applied, and group authentication is sent if the auto-connect conditions hold.
 * Otherwise flag bits 0x04 and 0x08 announce push-data readiness or push data. If no branch
 * proceeds, the reader returns to roaming and a status request is sent.
 */
package com.zenravel.libesmartvirtualcard.controller.ble.commands;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenravel.libesmartvirtualcard.controller.LibSettings;
import com.zenravel.libesmartvirtualcard.controller.ble.BleMessageSender;
import com.zenravel.libesmartvirtualcard.controller.manager.GroupManager;
import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;
import com.zenravel.libesmartvirtualcard.controller.manager.ReaderManager;
import com.zenravel.libesmartvirtualcard.external.CardMode;
import com.zenravel.libesmartvirtualcard.external.IntentActions;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.ConnectionState;
import com.zenravel.libesmartvirtualcard.model.GroupRel;
import com.zenravel.libesmartvirtualcard.model.Reader;
import com.zenravel.libesmartvirtualcard.util.NotificationHelper;

/**
 * It is common for reader session messages to have common fields.
 */
public class ReaderSessionCommand extends CodedBleCommand {

    protected String groupId;
    protected String readerId;
    protected byte[] readerConfig;
    /**
     * Bit 0x01 is passed on to the status request, 0x02 forces auto-connect, and 0x04 and 0x08
     * select the push-data branches.
     */
    protected byte flags;

    public ReaderSessionCommand(byte[] payload, Reader reader) {
        super(payload, reader);
        // Read before the subclass constructor runs, so it is always the last byte of the whole
        // payload.
        flags = payload[payload.length - 1];
    }

    @Override public boolean execute() {
        GroupRel g = ManagerRegistry.get(GroupManager.class).getGroup(groupId);
        SharedPreferences sp = LibEsmartVirtualCard.getCurrentRuntimeContext().getSharedPreferences("Settings",
                                                                                                    Context.MODE_PRIVATE);
        // Same auto-creation rule as the group lookup: it applies only when OnlyKnownGroupsAllowed
        // is stored as false.
        if (g == null && !sp.getBoolean("OnlyKnownGroupsAllowed", true)) {
            g = new GroupRel();
            g.setDefTapArea((byte) sp.getInt("TapArea", 0xF0));
            g.setDefNotificationArea((byte) sp.getInt("NotificationArea", 0xFA));
            g.setGroupId(groupId);
            g.setKeyId(0);
            g.setUserId((byte[]) null);
            ManagerRegistry.get(GroupManager.class).addGroup(g);
        }
        // The code from payload byte 0 becomes the key version.
        reader.setKeyVersion(code);
        reader.setName(readerId);
        reader.setGroupId(groupId);
        reader.getKeyBlob().setConfigId(readerConfig);
        boolean proceeded = false;
        // Only a group with a non-empty user ID takes the connect path; a missing group or user ID
        // falls through to the push-flag checks.
        if (g != null && g.getUserId() != null && g.getUserId().length > 0) {
            Intent intent = new Intent(IntentActions.BLE_SERVICE_EVENT)
                                    .putExtra("Activity", true)
                                    .putExtra("RSSI_CHANGED", true)
                                    .putExtra("READER_ID", readerId)
                                    .putExtra(Intent.EXTRA_RETURN_RESULT, code);
            LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(intent);
            // A reader that already has a non-zero stored ID and a group only gets a zone update;
            // any other reader takes the group's default areas and is copied and saved.
            if (reader.getId() != null && reader.getId() != 0L && reader.getGroupId() != null) {
                BleMessageSender.updateZone(reader);
            }
            else {
                reader.setTapArea(g.getDefTapArea());
                reader.setNotificationArea(g.getDefNotificationArea());
                ManagerRegistry.get(ReaderManager.class).copyReaderFields(reader);
                ManagerRegistry.get(ReaderManager.class).saveReader(reader);
            }
            NotificationManager nm = (NotificationManager) LibEsmartVirtualCard.getCurrentRuntimeContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && LibSettings.getInstance().isNotificationsEnabled()) {
                nm.notify(NotificationHelper.NOTIFICATION_ID, NotificationHelper.createNotification());
            }
            // && binds tighter than ||, so flag 0x02 alone is enough; otherwise the zone name must
            // match the card mode: CommandZone for HANDS_FREE, TapZone for TOUCH_AS_CARD. For
            // example, flags 0x03 with auto-connect on and an unexpired group proceeds whatever
            // the zone is.
            if (LibSettings.getInstance().isAutoConnect() &&
                    !g.isExpired() &&
                    ((flags & 0x02) != 0 || reader.getZone() != null &&
                            (LibSettings.getInstance().getCardMode() == CardMode.HANDS_FREE && "CommandZone".equals(reader.getZone().getName()) ||
                                    LibSettings.getInstance().getCardMode() == CardMode.TOUCH_AS_CARD && "TapZone".equals(reader.getZone().getName())))) {
                proceeded = true;
                reader.setState(ConnectionState.OPENING);
                BleMessageSender.sendGroupAuth(reader);
            }
            // The nonce is cleared on this path whether or not authentication was sent.
            reader.setNonce((byte[]) null);
        }
        else if ((flags & 0x04) != 0) {
            proceeded = true;
            Intent intent = new Intent(IntentActions.BLE_SERVICE_EVENT)
                                    .putExtra("Activity", true)
                                    .putExtra("READY_FOR_PUSH_DATA", true)
                                    .putExtra("READER_ID", readerId)
                                    .putExtra("READER_CONFIG_ID", readerConfig)
                                    .putExtra(Intent.EXTRA_RETURN_RESULT, code);
            LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(intent);
            // The config bytes are kept as the nonce for the push that follows.
            reader.setNonce(readerConfig);
        }
        else if ((flags & 0x08) != 0) {
            proceeded = true;
            Intent intent = new Intent(IntentActions.BLE_SERVICE_EVENT)
                                    .putExtra("Activity", true)
                                    .putExtra("PUSH_DATA", true)
                                    .putExtra("READER_ID", readerId)
                                    .putExtra(Intent.EXTRA_RETURN_RESULT, code);
            LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(intent);
        }
        // For example, flags 0x01 with no known group sets roaming and sends a status request with
        // true.
        if (!proceeded) {
            reader.setState(ConnectionState.ROAMING);
            BleMessageSender.sendStatusRequest(reader, (flags & 0x01) != 0);
        }
        // Returns false on every path, even when a message was sent.
        return false;
    }
}
