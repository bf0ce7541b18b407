/*
 * Answers the secure message that follows the challenge. execute decrypts the command data under
 * the padded last response and checks that it carries the MAC key the challenge generated. It then
 * derives tags and encrypts a 32-byte block of counter block, rotated server random, zeros and
 * acknowledgement data into a reply after the status byte 0x90. It sends nothing itself; the
 * caller reads the reply through getResponse.
 */
package com.zenravel.libesmartvirtualcard.controller.apdu.command2;

import com.zenravel.libesmartvirtualcard.controller.apdu.ApduChannel;
import com.zenravel.libesmartvirtualcard.controller.apdu.VersionKeyPadder;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.SecureSession;
import com.zenravel.libesmartvirtualcard.util.Cipher2;
import com.zenravel.libesmartvirtualcard.util.VibrationHelper;

import java.util.Arrays;

class SecureMessageCommand extends ApduCommand {
    public SecureMessageCommand(ApduChannel channel, byte[] commandData) {
        super(channel, commandData);
    }

    @Override
    public void prepare() {
    }

    @Override
    public void execute() {
        SecureSession session = SecureSession.getCurrent();
        // Without an initialised session there is no key material, so the reply is the single byte
        // 0x06.
        if (session == null || !session.isInitialized()) {
            LibEsmartVirtualCard.Log("Session not open");
            response = new byte[]{0x06};
            vibrateMode = VibrationHelper.VibrationType.VIBRATE_NO;
            return;
        }

        vibrateMode = VibrationHelper.VibrationType.VIBRATE_NO;
        byte[] key = VersionKeyPadder.pad(SecureSession.getCurrent().getLastResponse());
        byte[] clearText = Cipher2.decrypt(commandData, key, SecureSession.getCurrent().getIv());
        byte[] mServerRandom = SecureSession.getCurrent().resetServerRandom();
        byte[] byte1 = new byte[16];
        // Clear text holds 16 bytes of server random, then the MAC key rotated right by one: key
        // {k0..k15} is expected as {k1..k15, k0} at bytes 16 to 31.
        System.arraycopy(clearText, 0, mServerRandom, 0, 16);
        System.arraycopy(clearText, 16, byte1, 1, 15);
        byte1[0] = clearText[clearText.length - 1];
        if (!Arrays.equals(byte1, SecureSession.getCurrent().getMacKey())) {
            LibEsmartVirtualCard.Log("decrypt failed.");
            response = new byte[]{0x06};

            return;
        }

        SecureSession.getCurrent().deriveTags(key);

        System.arraycopy(clearText, 0, SecureSession.getCurrent().getServerRandom(), 0, 16); // save server random
        byte[] block1 = SecureSession.getCurrent().getCounterBlock(); // counter block
        byte[] blockAll = new byte[32];

        int i = 0;
        System.arraycopy(block1, 0, blockAll, i, block1.length);
        i = i + block1.length;
        byte[] block3 = new byte[16];
        // The server random is rotated left by one byte, so {r0, r1..r15} becomes {r1..r15, r0}.
        System.arraycopy(mServerRandom, 1, block3, 0, mServerRandom.length - 1);
        block3[15] = mServerRandom[0];
        System.arraycopy(block3, 0, blockAll, i, block3.length);
        i = i + block3.length;
        // The counter block, the 16 rotated bytes, six zeros and the acknowledgement data must
        // together fit in 32 bytes, or the writes past the end throw.
        blockAll[i++] = 0x00;
        blockAll[i++] = 0x00;
        blockAll[i++] = 0x00;
        blockAll[i++] = 0x00;
        blockAll[i++] = 0x00;
        blockAll[i++] = 0x00;

        byte[] blockAck = SecureSession.getCurrent().getAckData();
        System.arraycopy(blockAck, 0, blockAll, i++, blockAck.length);
        byte[] cipher = Cipher2.encrypt(blockAll, VersionKeyPadder.pad(SecureSession.getCurrent().getLastResponse()), SecureSession.getCurrent().getIv());
        response = new byte[33];
        System.arraycopy(cipher, 0, response, 1, cipher.length);

        response[0] = (byte) 0x90;
    }

    @Override
    public void finish() {
    }
}
