package com.zenravel.libesmartvirtualcard.controller.importer.strategy;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenravel.libesmartvirtualcard.controller.importer.target.ImportTarget;
import com.zenravel.libesmartvirtualcard.external.IntentActions;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.RecordEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Basic import strategy
 */
public abstract class ImportStrategy {

    protected byte[] data;
    protected boolean strict;
    protected String errorMessage;
    protected Map<String, Object> result;

    /**
     * importItems imports the items through the import target
     * @param importer import target
     * @param items items to import
     * @return true if import succeded
     */
    protected <T extends RecordEntity> boolean importItems(ImportTarget importer, List<T> items) {

        importer.clearActiveFlags();

        for(T item : items) {

            T exist;
            String message;

            // canInsert is consulted only when strict is set.
            if (strict && !importer.canInsert(item)) {
                message = "Import data restrictions check error";
                errorMessage = message;
                return false;
            }

            exist = (T)importer.find(item);

            if (exist != null) {
                importer.merge(exist, item);
                continue;
            }

            // Items not already present are inserted only when the target allows new records;
            // otherwise the import stops with an error.
            if (importer.isStrict()) {
                importer.insert(item);
                continue;
            }

            message = "Import in strict mode: update exist items only";
            errorMessage = message;
            return false;
        }

        return true;
    }

    /**
     * parse prepares import data
     * @return true if parse success
     */
    abstract boolean parse();

    /**
     * apply must import data into database
     * @return true if apply success
     */
    abstract boolean apply();

    /**
     * hasData return true, if data for import passed
     * @return as described
     */
    public abstract boolean hasData();

    /**
     * execute execution processor function
     * @return import result if import success
     */
    public Map<String, Object> execute() {

        String message;

        // A fresh result map on each call, so nothing carries over from an earlier run.
        result = new HashMap<>();

        // Status 1 is broadcast on start; status 2 is broadcast only on success. A failure sends
        // no second broadcast.
        LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(
                new Intent(IntentActions.IMPORT_STATUS_UPDATE).putExtra(Intent.EXTRA_RETURN_RESULT,
                        1));

        // On failure, null is returned and the reason is left for getErrorMessage.
        if (!parse()) {
            message = String.format(Locale.getDefault(), "Import data parsing error: %s", errorMessage);
            errorMessage = message;
            return null;
        }

        if (!apply()) {
            message = "Import data processing error";
            errorMessage = message;
            return null;
        }

        LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(
                new Intent(IntentActions.IMPORT_STATUS_UPDATE).putExtra(Intent.EXTRA_RETURN_RESULT,
                        2).putExtra("EXTRA_GROUP_ID",
                        (String)this.result.get("FirstAffectedGroupId")));

        return this.result;
    }

    /**
     * getErrorMessage return message regard error
     * @return error message
     */
    public String getErrorMessage() { return errorMessage; }
}
