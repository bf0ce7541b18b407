/*
 * Builds the command2 reply to a data request. When the session is not ready, the reply is the
 * single byte 0x06 with an error vibration. Otherwise it is 0x90 followed by the encrypted block,
 * with a success vibration.
 */
package com.zenravel.libesmartvirtualcard.controller.apdu.command2;

import com.zenravel.libesmartvirtualcard.controller.apdu.ApduChannel;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.SecureSession;
import com.zenravel.libesmartvirtualcard.util.Cipher2;
import com.zenravel.libesmartvirtualcard.util.VibrationHelper;

/**
 * Sends the group's user id once the secure session is open: counter (low byte first) and user id
 * in one block, encrypted with tag B.
 */
class DataCommand extends ApduCommand {
    public DataCommand(ApduChannel channel, byte[] commandData) {
        super(channel, commandData);
    }

    @Override
    public void prepare() {
    }

    @Override
    public void execute() {
        SecureSession session = SecureSession.getCurrent();
        if (!session.isInitialized() || session.getTagB() == null || session.getReader() == null) {
            LibEsmartVirtualCard.Log("Session not open");
            response = new byte[]{0x06};
            vibrateMode = VibrationHelper.VibrationType.VIBRATE_ERROR;
            return;
        }

        byte[] userId = session.getReader().getUserId();
        byte[] block = new byte[16];
        byte[] counter = session.getCounterBytes();
        System.arraycopy(counter, 0, block, 0, counter.length);
        // The user id is cut to the room left after the counter, and the remaining bytes stay
        // zero; with a 4-byte counter, a 10-byte id fills bytes 4 to 13 and leaves 14 and 15 zero.
        System.arraycopy(userId, 0, block, counter.length, Math.min(userId.length, block.length - counter.length));

        byte[] cipher = Cipher2.encrypt(block, session.getTagB(), session.getIv());
        // The counter is advanced only after encryption succeeded, so each answered request
        // carries a new counter value.
        session.incrementCounter();

        // One status byte plus the 16 cipher bytes of the unpadded block, 17 bytes in all.
        response = new byte[cipher.length + 1];
        response[0] = (byte) 0x90;
        System.arraycopy(cipher, 0, response, 1, cipher.length);
        vibrateMode = VibrationHelper.VibrationType.VIBRATE_SUCCESS;
    }

    @Override
    public void finish() {
    }
}
