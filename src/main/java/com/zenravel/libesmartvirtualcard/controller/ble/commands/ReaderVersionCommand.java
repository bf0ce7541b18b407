/*
 * Handles the reader version message and stores the version data on the reader, then sends a poll
 * and broadcasts the stored name, version string, numeric version bytes and signature. A leading
 * byte of -127 marks the structured form: three signature bytes, then eight bytes read as four
 * 16-bit numbers. Any other payload is kept whole as a text version, and the signature is cleared.
 */
package com.zenravel.libesmartvirtualcard.controller.ble.commands;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenravel.libesmartvirtualcard.controller.ble.BleMessageSender;
import com.zenravel.libesmartvirtualcard.external.IntentActions;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.Reader;

import java.util.Locale;

/**
 * Command to process reader version (signature) message.
 */
public class ReaderVersionCommand extends BaseBleCommand {

    public ReaderVersionCommand(byte[] payload, Reader reader) {
        super(payload, reader);
    }

    @Override public boolean execute() {
        // CommandFactory only accepts this form with at least 12 bytes, which covers index 11.
        if (this.payload[0] == -127) {
            byte[] temp = new byte[3];
            System.arraycopy(this.payload, 1, temp, 0, temp.length);
            reader.setSignature(temp);
            temp = new byte[8];
            System.arraycopy(this.payload, 4, temp, 0, temp.length);
            reader.setPayload(temp);
            // Each pair is read big-endian as a signed short: bytes 0x00,0x02 give 2 and 0xFF,0xFE
            // give -2, so the result looks like 1.0.2.-2.
            reader.setAddress(String.format(Locale.getDefault(),
                                            "%d.%d.%d.%d",
                                            (short) ((short) (this.payload[4] << 8) | (this.payload[5] & 0xFF)),
                                            (short) ((short) (this.payload[6] << 8) | (this.payload[7] & 0xFF)),
                                            (short) ((short) (this.payload[8] << 8) | (this.payload[9] & 0xFF)),
                                            (short) ((short) (this.payload[10] << 8) | (this.payload[11] & 0xFF))));
        }
        else {
            // In this branch the numeric payload is left unchanged, so the broadcast carries
            // whatever value the reader already had.
            reader.setAddress(new String(this.payload));
            reader.setSignature((byte[]) null);
        }
        BleMessageSender.sendPoll(reader);
        // The values are read back from the reader, so they reflect the branch taken above.
        Intent intent = new Intent(IntentActions.BLE_SERVICE_EVENT)
                                .putExtra("READER_VERSION_DETERMINED", true)
                                .putExtra("READER_ID", reader.getName())
                                .putExtra("READER_VERSION", reader.getAddress())
                                .putExtra("READER_NUMERIC_VERSION", reader.getPayload())
                                .putExtra("READER_ARTICLE", reader.getSignature());
        LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(intent);
        return true;
    }
}
