/*
 * Answers the challenge step of a secure session. prepare calls initSession. execute validates the
 * command data and stores its first two bytes, swapped, and its trailing bytes in the session. It
 * fills the MAC key and counter block with random bytes and sends the MAC key, encrypted under the
 * padded last response, after the status byte 0x90. It then clears the response field, so
 * getResponse returns null afterwards.
 */
package com.zenravel.libesmartvirtualcard.controller.apdu.command2;

import android.annotation.TargetApi;
import android.os.Build;

import com.zenravel.libesmartvirtualcard.controller.apdu.ApduChannel;
import com.zenravel.libesmartvirtualcard.controller.apdu.VersionKeyPadder;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.SecureSession;
import com.zenravel.libesmartvirtualcard.util.Cipher2;
import com.zenravel.libesmartvirtualcard.util.HexUtils;
import com.zenravel.libesmartvirtualcard.util.VibrationHelper;

import java.security.SecureRandom;

@TargetApi(Build.VERSION_CODES.KITKAT)
class ChallengeCommand extends ApduCommand {
    public ChallengeCommand(ApduChannel channel, byte[] commandData) {
        super(channel, commandData);
    }

    private void generateChallenge() {
        // Under three bytes there is no room for the two leading bytes and the length byte, so the
        // reply is the error byte 0x0f alone.
        if (commandData == null || commandData.length < 3) {
            response = new byte[]{0x0f};
            vibrateMode = VibrationHelper.VibrationType.VIBRATE_ERROR;
            return;
        }

        SecureSession session = SecureSession.getInstance();
        session.setLastResponse(new byte[]{commandData[1], commandData[0]});

        // Byte 2 is a declared length of 0 to 6 that must cover the trailing bytes. For example,
        // {a, b, 4, x, y} gives len 4 and acknowledgement data {x, y, 0, 0}, while {a, b, 1, x, y}
        // is rejected.
        int len = commandData[2];
        if(len < 0 || len > 6 || commandData.length - 3 > len) {
            response = new byte[]{0x0f};
            vibrateMode = VibrationHelper.VibrationType.VIBRATE_ERROR;
            return;
        }

        byte[] cryptogramWithoutStatus = new byte[len];
        System.arraycopy(commandData, 3, cryptogramWithoutStatus, 0, commandData.length-3);
        SecureSession.getCurrent().setAckData(cryptogramWithoutStatus);
        SecureRandom random = new SecureRandom();
        random.nextBytes(SecureSession.getCurrent().getMacKey());

        byte[] cipher = Cipher2.encrypt(SecureSession.getCurrent().getMacKey(), VersionKeyPadder.pad(SecureSession.getCurrent().getLastResponse()), SecureSession.getCurrent().getIv());
        response = new byte[cipher.length + 1];
        System.arraycopy(cipher, 0, response, 1, cipher.length);

        response[0] = (byte) 0x90;
        random.nextBytes(SecureSession.getCurrent().getCounterBlock());
        vibrateMode = VibrationHelper.VibrationType.VIBRATE_NO;
    }

    @Override
    public void prepare() {
        SecureSession.getInstance().initSession();
    }

    @Override
    public void execute() {
        generateChallenge();
        channel.sendResponseApdu(response);
        LibEsmartVirtualCard.Log("APDU", "MF 1b send:" + HexUtils.toHexString(response));
        response = null;
    }

    @Override
    public void finish() {
    }

}
