package com.zenravel.libesmartvirtualcard.external;

import android.os.Bundle;

import com.zenravel.libesmartvirtualcard.controller.apdu.ApduChannel;

/**
 * NFC service that passes APDU handling on to ApduChannel
 *
 */

public class NFCCommunicatorService extends ApduChannel{

    @Override
    public byte[] processCommandApdu(byte[] apdu, Bundle extras) {
            // Response bytes come unchanged from ApduChannel.
            return super.processCommandApdu(apdu, extras);
    } // processCommandApdu(byte[], Bundle) end

    @Override
    public void onDeactivated(int reason) {
        // Deactivation handling is entirely ApduChannel's.
        super.onDeactivated(reason);
    }// onDeactivated(int) end
}
