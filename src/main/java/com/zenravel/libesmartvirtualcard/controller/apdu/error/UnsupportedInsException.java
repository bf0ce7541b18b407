/*
 * Exception CommandFactory throws for an INS byte it maps to no command; getMessage reports the
 * byte in hex.
 */
package com.zenravel.libesmartvirtualcard.controller.apdu.error;

import com.zenravel.libesmartvirtualcard.util.HexUtils;

public class UnsupportedInsException extends Exception {
    private byte ins;

    public UnsupportedInsException(byte ins) {
        this.ins = ins;
    }

    @Override
    public String getMessage() {
        return "unsupported INS received:" + HexUtils.byteToHex(ins);
    }
}
