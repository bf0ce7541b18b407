/*
 * Switches the library's card mode, starting or stopping advertising through the engine connector
 * as the mode needs. It broadcasts a SERVICE_EVENT that carries the requested mode and whether the
 * switch held. The new mode is stored before the engine calls. On failure the previous mode is
 * restored; on success a ReReadConfigsTask is submitted.
 */
package com.zenravel.libesmartvirtualcard.controller.command;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenravel.libesmartvirtualcard.controller.LibSettings;
import com.zenravel.libesmartvirtualcard.controller.ble.EngineServiceConnector;
import com.zenravel.libesmartvirtualcard.external.CardMode;
import com.zenravel.libesmartvirtualcard.external.IntentActions;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;

public class CardModeCommand extends LibTask {

	private CardMode cardMode;

	
	
	public CardModeCommand(CardMode cardMode) {
		this.cardMode = cardMode;
	}

	

	@Override
	protected void doWork() {
		boolean success = false;
		CardMode oldCardMode = LibSettings.getInstance().getCardMode();
		LibSettings.getInstance().setCardMode(cardMode);

		// Touch mode always succeeds, and advertising is cancelled only when a group is present.
		// Hands-free succeeds only if BLE is enabled and the advertising request returns true. Any
		// other mode fails and is reverted.
		if (cardMode == CardMode.TOUCH_AS_CARD) {
			success = true;
			if (LibSettings.getInstance().isGroupPresent()) {
				EngineServiceConnector.getInstance().cancelAdvertising();
			}
		} else if (cardMode == CardMode.HANDS_FREE) {
			if (LibSettings.getInstance().isBleEnabled()) {
				success = EngineServiceConnector.getInstance().requestAdvertising();
			}
		}

		if (success) {
			ReReadConfigsTask task = new ReReadConfigsTask();
			task.submit();
		} else {
			LibSettings.getInstance().setCardMode(oldCardMode);
		}
		
		// Sent on both outcomes; CARD_MODE holds the requested mode even when it was reverted.
		LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext())
		.sendBroadcast(
				new Intent(IntentActions.SERVICE_EVENT)
						.putExtra("CARD_MODE", cardMode)
						.putExtra("MODE_CHANGED", success)
				);
		
	}
	

}
