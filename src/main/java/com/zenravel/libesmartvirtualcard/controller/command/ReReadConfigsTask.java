/*
 * Sends zone information to every reader in the selectable holder, one sendZoneInfo call per
 * reader, logging the reader count and each reader's label. With no readers it only logs a count
 * of zero.
 */
package com.zenravel.libesmartvirtualcard.controller.command;

import com.zenravel.libesmartvirtualcard.controller.ble.BleMessageSender;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.Reader;
import com.zenravel.libesmartvirtualcard.model.store.HolderRegistry;
import com.zenravel.libesmartvirtualcard.model.store.SelectableHolder;

public class ReReadConfigsTask extends LibTask {

    @Override
    protected void doWork() {
        LibEsmartVirtualCard.Log("ReReadConfigs...");
        Reader readers[] = HolderRegistry.getHolder(SelectableHolder.class).values();
        LibEsmartVirtualCard.Log("Readers:"+readers.length);

        for (Reader reader : readers) {
            LibEsmartVirtualCard.Log("Reread for:"+reader.getLabel());
            BleMessageSender.sendZoneInfo(reader);
        }
    }


}
