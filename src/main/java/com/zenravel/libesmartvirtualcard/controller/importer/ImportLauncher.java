/*
 * Starts an import by submitting an ImportTask for the request id and raw bytes.
 */
package com.zenravel.libesmartvirtualcard.controller.importer;

import com.zenravel.libesmartvirtualcard.controller.command.ImportTask;

public class ImportLauncher {

    public static void runImport(int requestId, byte[] data) {
        new ImportTask(requestId, data).submit();
    }
}
