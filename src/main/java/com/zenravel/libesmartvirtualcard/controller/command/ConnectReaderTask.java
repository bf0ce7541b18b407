/*
 * Looks through the selectable readers for the one whose name equals the requested name and sends
 * it a light command over BLE. Only the first match is used; if none matches, nothing is sent and
 * nothing is reported.
 */
package com.zenravel.libesmartvirtualcard.controller.command;

import com.zenravel.libesmartvirtualcard.controller.ble.BleMessageSender;
import com.zenravel.libesmartvirtualcard.model.Reader;
import com.zenravel.libesmartvirtualcard.model.store.HolderRegistry;
import com.zenravel.libesmartvirtualcard.model.store.SelectableHolder;

public class ConnectReaderTask extends LibTask {

    private String readerName;

    public ConnectReaderTask(String readerName) {
        this.readerName = readerName;
    }

    @Override
    protected void doWork() {

        for (Reader reader : HolderRegistry.getHolder(SelectableHolder.class).values()) {
            if (reader.getName().equals(readerName)) {
                BleMessageSender.sendLightCommand(reader);
                break;
            }
        }

    }
}
