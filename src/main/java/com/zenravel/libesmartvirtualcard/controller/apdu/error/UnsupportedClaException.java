/*
 * Exception for a rejected CLA byte, reported in hex by getMessage; the constructor parameter
 * named ins is that byte.
 */
package com.zenravel.libesmartvirtualcard.controller.apdu.error;

import com.zenravel.libesmartvirtualcard.util.HexUtils;

public class UnsupportedClaException extends Exception {
    byte cla;

    public UnsupportedClaException(byte ins) {this.cla = ins; }

    @Override
    public String getMessage() {
        return "unsupported CLA received:" + HexUtils.byteToHex(cla);
    }
}
