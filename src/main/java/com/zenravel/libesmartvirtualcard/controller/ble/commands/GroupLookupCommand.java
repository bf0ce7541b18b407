/*
 * Handles a group lookup reply: the payload is split into a hex group ID and a trailing three-byte
 * key, and the group is resolved through GroupManager. An unknown group is created from stored
 * area defaults only when unknown groups are allowed. A resolved group is copied onto a reader
 * that has no group yet, then the key becomes the reader's config ID and group authentication is
 * sent. Without a group the reader goes back to roaming and a status request is sent.
 */
package com.zenravel.libesmartvirtualcard.controller.ble.commands;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenravel.libesmartvirtualcard.controller.ble.BleMessageSender;
import com.zenravel.libesmartvirtualcard.controller.manager.GroupManager;
import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;
import com.zenravel.libesmartvirtualcard.controller.manager.ReaderManager;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.ConnectionState;
import com.zenravel.libesmartvirtualcard.model.GroupRel;
import com.zenravel.libesmartvirtualcard.model.Reader;
import com.zenravel.libesmartvirtualcard.util.HexUtils;

public class GroupLookupCommand extends BaseBleCommand {

    /**
     * Last three payload bytes; used as the reader's config ID before group authentication.
     */
    private byte[] key;
    private String groupId;

    public GroupLookupCommand(byte[] payload, Reader reader) {
        super(payload, reader);
        // payload: group id bytes followed by 3 trailing bytes
        byte[] s = new byte[this.payload.length - 3];
        // CommandFactory guarantees at least three bytes, so s may be empty; an 8-byte payload
        // gives a 5-byte group ID from bytes 0-4 and the key from bytes 5-7.
        System.arraycopy(this.payload, 0, s, 0, s.length);
        key = new byte[3];
        System.arraycopy(this.payload, s.length, key, 0, key.length);
        this.groupId = HexUtils.toHexStringOrEmpty(s);
    }

    @Override public boolean execute() {
        GroupRel g = ManagerRegistry.get(GroupManager.class).getGroup(this.groupId);
        SharedPreferences sp = LibEsmartVirtualCard.getCurrentRuntimeContext().getSharedPreferences("Settings",
                                                                                                    Context.MODE_PRIVATE);
        // OnlyKnownGroupsAllowed defaults to true, so a group is only auto-created when that
        // setting has been stored as false.
        if (g == null && !sp.getBoolean("OnlyKnownGroupsAllowed", true)) {
            g = new GroupRel();
            // Stored ints are narrowed to a byte, so the defaults 0xF0 and 0xFA become -16 and -6.
            g.setDefTapArea((byte) sp.getInt("TapArea", 0xF0));
            g.setDefNotificationArea((byte) sp.getInt("NotificationArea", 0xFA));
            g.setGroupId(this.groupId);
            g.setKeyId(0);
            g.setUserId((byte[]) null);
            ManagerRegistry.get(GroupManager.class).addGroup(g);
        }
        // A reader that already has a group keeps it and is not saved here; only an empty one
        // takes the group's defaults.
        if (g != null && (reader.getGroupId() == null || reader.getGroupId().length() == 0)) {
            reader.setGroupId(g.getGroupId());
            reader.setTapArea(g.getDefTapArea());
            reader.setNotificationArea(g.getDefNotificationArea());
            ManagerRegistry.get(ReaderManager.class).saveReader(reader);
        }
        if (g != null) {
            reader.getKeyBlob().setConfigId(key);
            BleMessageSender.sendGroupAuth(reader);
        }
        else {
            // Reached only when the group is unknown and could not be auto-created.
            reader.setState(ConnectionState.ROAMING);
            BleMessageSender.sendStatusRequest(reader, false);
        }
        return true;
    }
}
