/*
 * Base class for incoming command APDUs: the constructor splits the raw bytes into CLA, INS, Lc,
 * data and Le, a subclass's execute fills body and statusWord, and buildResponse joins them into
 * response. Replies computed later on another thread go out through sendDelayedResponse, and reset
 * then zeroes the buffers.
 */
package com.zenravel.libesmartvirtualcard.controller.apdu.command;

import com.zenravel.libesmartvirtualcard.controller.apdu.ApduChannel;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.util.HexUtils;

import java.util.Arrays;

public abstract class ApduCommand {
    protected ApduChannel responder;

    protected byte[] rawApdu;
    protected byte mode;
    protected byte[] statusWord = new byte[2];
    protected byte[] body;
    protected byte[] response;
    /**
     * When false, reset leaves every field untouched.
     */
    protected boolean resettable = true;

    protected byte cla;
    protected byte ins;
    protected int lc;
    protected byte[] dataIn;
    protected int le;

    public ApduCommand(ApduChannel responder, byte[] rawApdu) {
        this.responder = responder;
        this.rawApdu = rawApdu;

        cla = rawApdu[0];
        ins = rawApdu[1];
        int length = rawApdu.length;
        if (length > 3) {
            // The byte after INS is read as Lc and clipped to the bytes actually present; e.g.
            // {CLA, INS, 02, AA, BB, 10} gives lc 2, dataIn {AA, BB} and le 0x10 from the last
            // byte.
            lc = Math.min(rawApdu[2] & 0xFF, length - 3);
            dataIn = Arrays.copyOfRange(rawApdu, 3, 3 + lc);
            if(3 + lc < length) {
                le = rawApdu[length - 1] & 0xFF;
            }
        }
        else if (length == 3) {
            lc = 0;
            le = rawApdu[2] & 0xFF;
        }
    }

    public void reset() {
        if(resettable) {
            // Zeroes the caller's rawApdu array in place; response is not cleared.
            if(rawApdu != null) Arrays.fill(rawApdu, (byte) 0);
            if(body != null) Arrays.fill(body, (byte) 0);

            statusWord[0] = (byte) 0;
            statusWord[1] = (byte) 0;

            mode = (byte) 0;
            cla = (byte) 0;
            ins = (byte) 0;
            lc = (byte) 0;
            if (dataIn != null) Arrays.fill(dataIn, (byte) 0);

            le = (byte) 0;
        }
    }

    public void setMode(byte mode) { this.mode = mode; }

    public abstract void execute();

    public void buildResponse() {
        if(body != null) {
            response = new byte[body.length + statusWord.length];
            System.arraycopy(body, 0, response, 0, body.length);
            System.arraycopy(statusWord, 0, response, body.length, statusWord.length);
        }
        else {
            response = new byte[statusWord.length];
            System.arraycopy(statusWord, 0, response, 0, statusWord.length);
        }
    }

    public void sendDelayedResponse() {
        buildResponse();

        responder.sendResponseApdu(response);
        LibEsmartVirtualCard.Log("APDU","delayed ==>" + HexUtils.toHexString(response));
    }

    public byte[] getResponse() {
        return response;
    }

}
