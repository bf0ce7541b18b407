/*
 * Handles the reader setup reply: it stores the code as the key version, then either refreshes the
 * zone of a named reader or takes the name from the payload, and saves the reader. Next it sends a
 * select if the reader has no group, or a poll if it has one.
 */
package com.zenravel.libesmartvirtualcard.controller.ble.commands;

import com.zenravel.libesmartvirtualcard.controller.ble.BleMessageSender;
import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;
import com.zenravel.libesmartvirtualcard.controller.manager.ReaderManager;
import com.zenravel.libesmartvirtualcard.model.Reader;

import org.spongycastle.util.Arrays;

public class ReaderSetupCommand extends CodedBleCommand {

    public ReaderSetupCommand(byte[] payload, Reader reader) {
        super(payload, reader);
    }

    @Override public boolean execute() {
        reader.setKeyVersion(code);
        if (reader.getName() != null && reader.getName().length() != 0) {
            BleMessageSender.updateZone(reader);
        }
        else {
            // The name is taken from bytes 1 up to, but not including, the last byte; a 6-byte
            // payload uses bytes 1-4, and the 2-byte minimum gives an empty name.
            reader.setName(new String(Arrays.copyOfRange(payload, 1, payload.length - 1)));
        }
        ManagerRegistry.get(ReaderManager.class).saveReader(reader);
        if (reader.getGroupId() == null || reader.getGroupId().length() == 0) {
            BleMessageSender.sendSelect(reader);
        }
        else {
            BleMessageSender.sendPoll(reader);
        }
        return true;
    }
}
