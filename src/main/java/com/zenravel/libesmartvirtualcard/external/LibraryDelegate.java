package com.zenravel.libesmartvirtualcard.external;

import android.content.Context;

/**
 * Implemented by the application that uses the library; init hands it in and the library reports
 * the outcome of its start through it.
 */
public interface LibraryDelegate {

    Context getApplicationContext();

    void onLibraryInitFinish();

    /**
     * @param warningCode 1001, 1002 (permission missing), 2 (no HCE), 4 (no BLE), 5 (neither)
     */
    void onLibraryInitWarning(int warningCode);

    /**
     * @param errorCode LibEsmartVirtualCard.FAILURE_* code
     */
    void onLibraryInitFailed(int errorCode);
}
