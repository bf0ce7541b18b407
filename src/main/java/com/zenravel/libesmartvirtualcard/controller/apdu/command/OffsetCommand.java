/*
 * Derives a data offset from CLA and INS for the read and write commands.
 */
package com.zenravel.libesmartvirtualcard.controller.apdu.command;

import com.zenravel.libesmartvirtualcard.controller.apdu.ApduChannel;
import com.zenravel.libesmartvirtualcard.model.SecureSession;

public abstract class OffsetCommand extends ApduCommand {
    protected int offset;

    public OffsetCommand(ApduChannel responder, byte[] rawApdu) {
        super(responder, rawApdu);

        if((mode & 0x01) == 0) {
            // With the CLA high bit set, its low five bits pick the session key index and INS
            // alone is the offset, e.g. CLA 0x85 gives key index 5.
            if ((cla & 0x80) == 0x80) {
                int offHi = cla;
                SecureSession.getInstance().setKeyIndex((byte)(offHi & 0x1F));
                offset = ins & 0xFF;
            } else if ((cla & 0x80) == 0) {
                int offHi = cla;
                int offLo = ins & 0xFF;
                // CLA 0x01 with INS 0x20 gives offset 0x0120, that is 288.
                offset = (offHi << 8) | offLo;
            }
        }
        else if((mode & 0x01) == 0x01) {
            byte hi = (byte) (cla & 0xE0);
            byte lo = ins;
        }
    }

    @Override
    public void reset() {
        super.reset();
        offset = 0;
    }
}
