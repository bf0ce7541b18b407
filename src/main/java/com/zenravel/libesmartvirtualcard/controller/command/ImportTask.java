/*
 * Runs an import for a transfer code and payload through the strategy that ImportStrategyFactory
 * chooses. It broadcasts IMPORT_STATUS_UPDATE with result 3 and an error message only on failure;
 * nothing is broadcast here on success.
 */
package com.zenravel.libesmartvirtualcard.controller.command;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenravel.libesmartvirtualcard.controller.importer.strategy.ImportStrategy;
import com.zenravel.libesmartvirtualcard.controller.importer.strategy.ImportStrategyFactory;
import com.zenravel.libesmartvirtualcard.external.IntentActions;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;

public class ImportTask extends LibTask {

    private int transferCode;
    private byte[] payload;

    public ImportTask(int transferCode, byte[] payload) {
        this.transferCode = transferCode;
        this.payload = payload;
    }

    @Override
    protected void doWork() {
        String errorMessage = null;
        ImportStrategy strategy = ImportStrategyFactory.create(transferCode, payload);
        // When the factory returns null, errorMessage stays null and no broadcast is sent.
        if (strategy != null) {
            if (strategy.hasData()) {
                // A null result from execute counts as failure, reported with the strategy's own
                // message; if that message is itself null, nothing is broadcast.
                if (strategy.execute() == null) {
                    errorMessage = strategy.getErrorMessage();
                }
            } else {
                errorMessage = "Import data decryption error";
            }
        }
        if (errorMessage != null) {
            Intent statusIntent = new Intent(IntentActions.IMPORT_STATUS_UPDATE)
                    .putExtra(Intent.EXTRA_RETURN_RESULT, 3)
                    .putExtra(IntentActions.IMPORT_ERROR_MESSAGE, errorMessage);
            LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(statusIntent);
        }
    }
}
