/*
 * Logs each APDU from the NFC reader and routes it by its CLA byte. CLAs that the command2 factory
 * accepts run through a prepare, execute, respond, vibrate and finish cycle. Other CLAs without
 * the high bit go to the older command family, and the remaining ones are refused. An unknown INS
 * is answered with the ISO 7816-4 status word 6D00 and an unknown CLA with 6E00. When the reader
 * link ends, the shared secure session is reset.
 */
package com.zenravel.libesmartvirtualcard.controller.apdu;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import com.zenravel.libesmartvirtualcard.controller.apdu.command.ApduCommand;
import com.zenravel.libesmartvirtualcard.controller.apdu.command.CommandFactory;
import com.zenravel.libesmartvirtualcard.controller.apdu.error.UnsupportedClaException;
import com.zenravel.libesmartvirtualcard.controller.apdu.error.UnsupportedInsException;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.SecureSession;
import com.zenravel.libesmartvirtualcard.util.HexUtils;
import com.zenravel.libesmartvirtualcard.util.VibrationHelper;

import java.util.Arrays;

/**
 * Card emulation channel: hands each APDU to the command family its CLA belongs to. Commands get
 * the APDU without CLA and INS. A null answer means the command replies later through
 * sendResponseApdu.
 */
public class ApduChannel extends HostApduService {

    @Override
    public byte[] processCommandApdu(byte[] apdu, Bundle extras) {
        LibEsmartVirtualCard.Log("APDU", "<==" + HexUtils.toHexString(apdu));
        byte cla = apdu[0];
        byte ins = apdu[1];
        // This is everything after CLA and INS, so P1 lands at index 0: a 5-byte APDU of CLA INS
        // P1 P2 Le gives a 3-byte commandData.
        byte[] commandData = Arrays.copyOfRange(apdu, 2, apdu.length);
        try {
            if (com.zenravel.libesmartvirtualcard.controller.apdu.command2.CommandFactory.isValidCla(cla)) {
                com.zenravel.libesmartvirtualcard.controller.apdu.command2.ApduCommand command;
                try {
                    command = com.zenravel.libesmartvirtualcard.controller.apdu.command2.CommandFactory.create(this, ins, commandData);
                } catch (RuntimeException unknown) {
                    throw new UnsupportedInsException(ins);
                }
                command.prepare();
                command.execute();
                byte[] response = command.getResponse();
                // Vibrates with the mode that execute chose, before finish runs.
                VibrationHelper.vibrate(command.getVibrateMode());
                command.finish();
                return response;
            }
            // A CLA with the high bit set that the command2 factory did not accept is refused with
            // 6E00; every other CLA falls through to the older family.
            if ((cla & 0x80) != 0) {
                throw new UnsupportedClaException(cla);
            }
            ApduCommand command = CommandFactory.create(this, ins, commandData);
            command.execute();
            return command.getResponse();
        } catch (UnsupportedInsException e) {
            LibEsmartVirtualCard.Log("APDU", e.getMessage());
            return new byte[]{(byte) 0x6D, (byte) 0x00};
        } catch (UnsupportedClaException e) {
            LibEsmartVirtualCard.Log("APDU", e.getMessage());
            return new byte[]{(byte) 0x6E, (byte) 0x00};
        }
    }

    @Override
    public void onDeactivated(int reason) {
        LibEsmartVirtualCard.Log("APDU", "deactivated: " + reason);
        // Reinitializes the shared session each time the link ends, whatever the reason code.
        SecureSession.reinitialize();
    }
}
