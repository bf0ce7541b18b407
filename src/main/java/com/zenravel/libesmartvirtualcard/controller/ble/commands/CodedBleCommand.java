/*
 * Adds a code taken from payload byte 0, so constructing it with an empty payload throws.
 */
package com.zenravel.libesmartvirtualcard.controller.ble.commands;

import com.zenravel.libesmartvirtualcard.model.Reader;

public class CodedBleCommand extends BaseBleCommand {
    protected byte code;

    public CodedBleCommand(byte[] payload, Reader reader) {
        super(payload, reader);
        this.code = payload[0];
    }
}
