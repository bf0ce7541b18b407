/*
 * Builds a 16-byte key block for the session's reader: 0xFF filler overlaid from offset 0 with the
 * AES key data that exchange version "1.0" or "2.0" selects.
 */
package com.zenravel.libesmartvirtualcard.controller.apdu;

import com.zenravel.libesmartvirtualcard.model.SecureSession;

import java.util.Arrays;

public class VersionKeyPadder {
    public static byte[] pad(byte[] keybytes) {
        byte[] padded = new byte[16];
        Arrays.fill(padded, (byte) 0xFF);

        String version = SecureSession.getInstance().getReader().getExchangeVersion();
        byte[] fixedBytes = null;
        if("1.0".equals(version)) {
            fixedBytes = SecureSession.getInstance().getReader().getAesKeyData();
        }
        else if ("2.0".equals(version)) {
            fixedBytes = SecureSession.getInstance().getReader().getAesNfcKeyData();
        }
        // Any other version leaves all 16 bytes 0xFF; key data longer than 16 bytes makes
        // arraycopy throw.
        if(fixedBytes != null)  System.arraycopy(fixedBytes, 0, padded, 0, fixedBytes.length);

        return padded;
    }
}
