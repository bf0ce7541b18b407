/*
 * In a "TLV-1.0" session stores the data field as the session challenge, which a later read parses
 * for seed and session key, and answers 90 00 at once; any other session gets 6A 82.
 */
package com.zenravel.libesmartvirtualcard.controller.apdu.command;

import com.zenravel.libesmartvirtualcard.controller.apdu.ApduChannel;
import com.zenravel.libesmartvirtualcard.model.SecureSession;

public class WriteDataCommand extends OffsetCommand {
    public WriteDataCommand(ApduChannel responder, byte[] rawApdu) {
        super(responder, rawApdu);
    }

    @Override
    public void execute() {
        if ("TLV-1.0".equals(SecureSession.getInstance().getSessionId())) {
            SecureSession.getInstance().setChallenge(dataIn);
            statusWord[0] = (byte) 0x90;
            statusWord[1] = (byte) 0x00;
        } else {
            statusWord[0] = (byte) 0x6A;
            statusWord[1] = (byte) 0x82;
        }
        buildResponse();
    }
}
