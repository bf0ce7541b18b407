/*
 * Contract every BLE message handler implements; execute runs one received message.
 */
package com.zenravel.libesmartvirtualcard.controller.ble.commands;

public interface Command {
    boolean execute();
}
