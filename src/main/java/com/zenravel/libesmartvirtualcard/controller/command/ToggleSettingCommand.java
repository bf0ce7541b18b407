/*
 * Sets the selected reader's continuous-RSSI flag and sets auto-open to the opposite value. It
 * then saves the reader and sends its zone info over BLE. If no reader is selected, it does
 * nothing.
 */
package com.zenravel.libesmartvirtualcard.controller.command;

import com.zenravel.libesmartvirtualcard.controller.ble.BleMessageSender;
import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;
import com.zenravel.libesmartvirtualcard.controller.manager.ReaderManager;
import com.zenravel.libesmartvirtualcard.model.Reader;
import com.zenravel.libesmartvirtualcard.model.store.HolderRegistry;
import com.zenravel.libesmartvirtualcard.model.store.SelectableHolder;

public class ToggleSettingCommand extends LibTask {

	private boolean enabled;
	
	public ToggleSettingCommand(boolean enabled) {
		this.enabled = enabled;
	}
	

	@Override
	protected void doWork() {
		Reader reader = HolderRegistry.getHolder(SelectableHolder.class)
				.getSelected();
		if (reader != null) {
			
			// enabled true gives contRssi true and autoOpen false; false gives the reverse, so
			// both are never on after this runs.
			reader.setContRssi(enabled);
			reader.setAutoOpen(!enabled);
			ManagerRegistry.get(ReaderManager.class).saveReader(reader);
			BleMessageSender.sendZoneInfo(reader);
		}
	}

}
