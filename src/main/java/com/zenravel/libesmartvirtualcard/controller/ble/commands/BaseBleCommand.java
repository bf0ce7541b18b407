/*
 * Base for BLE message handlers: holds the payload (message ID already removed by CommandFactory),
 * its source reader and an enabled flag; execute here does nothing and returns false.
 */
package com.zenravel.libesmartvirtualcard.controller.ble.commands;

import com.zenravel.libesmartvirtualcard.model.Reader;

public class BaseBleCommand implements Command {
    boolean enabled = true;
    byte[] payload;
    Reader reader;

    public BaseBleCommand(){
    }

    public BaseBleCommand(byte[] payload) {
        this();
        this.payload = payload;
    }

    public BaseBleCommand(byte[] payload, Reader reader) {
        this(payload);
        this.reader = reader;
    }

    @Override
    public boolean execute() {
        return false;
    }
}
