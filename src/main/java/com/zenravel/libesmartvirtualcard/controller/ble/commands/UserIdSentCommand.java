/*
 * Handles confirmation that the user ID reached the reader: it marks the current zone as
 * triggered, stores the text after the first two payload bytes as the address, and clears the
 * connecting flag. It then vibrates, polls, returns the reader to roaming, saves it, and
 * broadcasts its group and name.
 */
package com.zenravel.libesmartvirtualcard.controller.ble.commands;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenravel.libesmartvirtualcard.controller.ble.BleMessageSender;
import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;
import com.zenravel.libesmartvirtualcard.controller.manager.ReaderManager;
import com.zenravel.libesmartvirtualcard.external.IntentActions;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.ConnectionState;
import com.zenravel.libesmartvirtualcard.model.Reader;
import com.zenravel.libesmartvirtualcard.util.VibrationHelper;

/**
 * Command to process UserIdSent message.
 */
public class UserIdSentCommand extends BaseBleCommand {

    public UserIdSentCommand(byte[] payload, Reader reader) {
        super(payload, reader);
    }

    @Override public boolean execute() {
        if (reader.getZone() != null) {
            reader.getZone().setTriggered(true);
        }
        // CommandFactory requires at least two bytes, so the text may be empty; a 6-byte payload
        // yields bytes 2-5.
        byte[] temp = new byte[payload.length - 2];
        System.arraycopy(payload, 2, temp, 0, temp.length);
        reader.setAddress(new String(temp));
        reader.setConnecting(false);
        VibrationHelper.vibrate(VibrationHelper.VibrationType.VIBRATE_SUCCESS);
        BleMessageSender.sendPoll(reader);
        // The state is set after the poll is sent, so the saved reader is already roaming.
        reader.setState(ConnectionState.ROAMING);
        ManagerRegistry.get(ReaderManager.class).saveReader(reader);
        Intent intent = new Intent(IntentActions.BLE_SERVICE_EVENT)
                                .putExtra("EXTRA_GROUP_ID", reader.getGroupId())
                                .putExtra("EXTRA_READER_ID", reader.getName())
                                .putExtra("EXTRA_USER_ID_SENT", true);
        LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(intent);
        return true;
    }
}
