/*
 * Refreshes the latest reader through ReaderManager, then reports the selected reader in a
 * NEAREST_READER_SELECTED broadcast. The result extra is true only when a reader is selected, and
 * READER_ID holds the reader's name or null.
 */
package com.zenravel.libesmartvirtualcard.controller.command;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;
import com.zenravel.libesmartvirtualcard.controller.manager.ReaderManager;
import com.zenravel.libesmartvirtualcard.external.IntentActions;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.Reader;
import com.zenravel.libesmartvirtualcard.model.store.HolderRegistry;
import com.zenravel.libesmartvirtualcard.model.store.SelectableHolder;

public class NearestReaderTask extends LibTask {

    @Override
    protected void doWork() {
        ManagerRegistry.get(ReaderManager.class).updateLatestReader();
        Reader selectedReader = HolderRegistry.getHolder(SelectableHolder.class).getSelected();
        String readerId = selectedReader != null ? selectedReader.getName() : null;


        Intent data = new Intent(IntentActions.NEAREST_READER_SELECTED);
        // Receivers should check the boolean result before using READER_ID, since the id is null
        // whenever no reader is selected.
        data.putExtra(Intent.EXTRA_RETURN_RESULT, selectedReader != null)
                .putExtra("READER_ID", readerId);
        LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(data);
    }
}
