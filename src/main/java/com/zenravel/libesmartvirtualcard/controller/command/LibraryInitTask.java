/*
 * Initialises the library. It marks the state INIT, opens the database with the stored PIN and
 * reports permission and feature problems as warning codes on the application delegate. It binds
 * the BLE engine service when BLE is enabled, then submits ServiceStatusTask and marks the state
 * READY. A failed unlock ends in onLibraryInitFailed and state ERROR; any other exception is only
 * printed and leaves the state at INIT.
 */
package com.zenravel.libesmartvirtualcard.controller.command;

import android.content.pm.PackageManager;
import android.os.Build;

import com.zenravel.libesmartvirtualcard.controller.LibSettings;
import com.zenravel.libesmartvirtualcard.controller.database.DatabaseManager;
import com.zenravel.libesmartvirtualcard.controller.ble.EngineService;
import com.zenravel.libesmartvirtualcard.controller.ble.EngineServiceConnector;
import com.zenravel.libesmartvirtualcard.external.CardMode;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;

public class LibraryInitTask extends LibTask {

    @Override
    protected void doWork() {
        try {
            LibSettings.getInstance().setInitState(LibEsmartVirtualCard.LibraryInitState.INIT);

            boolean isNfcPermitted = true;
            boolean isBtPermitted = EngineService.hasBluetoothPermission();
            boolean isNfcEnabled = EngineService.hasNfcPermission();

            if (DatabaseManager.getSession() == null) {
                if (LibEsmartVirtualCard.getPin() != null) {
                    DatabaseManager.unlock(new String(LibEsmartVirtualCard.getPin()));
                } else {
                    DatabaseManager.unlock(null);
                }
            }
            // A session still missing after the unlock attempt is fatal: code 3 when the database
            // status is 0, otherwise code 1.
            if (DatabaseManager.getSession() == null) {
                if (DatabaseManager.getStatus() == 0) {
                    throw new InitException(3);
                } else {
                    throw new InitException(1);
                }
            }

            // With neither Bluetooth permission nor NFC, warning 5 skips service binding, the card
            // mode default and onLibraryInitFinish, yet the task still reaches READY.
            if (!isBtPermitted && !isNfcEnabled) {
                LibEsmartVirtualCard.getApplicationDelegate().onLibraryInitWarning(5);
            } else {
                if (!isBtPermitted) {
                    LibEsmartVirtualCard.getApplicationDelegate().onLibraryInitWarning(1002);
                } else {
                    // Below Lollipop, NFC is treated as not permitted, which also stops warning 4
                    // from being raised a second time further down.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        isNfcPermitted = false;
                        LibEsmartVirtualCard.getApplicationDelegate().onLibraryInitWarning(4);
                    }

                }
                if (!LibEsmartVirtualCard.getApplicationDelegate().getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)) {
                    LibEsmartVirtualCard.getApplicationDelegate().onLibraryInitWarning(2);
                } else {
                    if (!isNfcEnabled) {
                        LibEsmartVirtualCard.getApplicationDelegate().onLibraryInitWarning(1001);
                    }
                }

                if (LibSettings.getInstance().isBleEnabled()) {
                    EngineServiceConnector.getInstance().bindService();
                } else {
                    // With BLE disabled, warning 4 is raised here unless it was already raised for
                    // an old platform version.
                    if (isNfcPermitted) {
                        LibEsmartVirtualCard.getApplicationDelegate().onLibraryInitWarning(4);
                    }
                }

                // Only UNDETERMINED is overwritten, so a card mode chosen earlier survives another
                // initialisation.
                if (LibSettings.getInstance().getCardMode() == CardMode.UNDETERMINED) {
                    LibSettings.getInstance().setCardMode(CardMode.TOUCH_AS_CARD);
                }

                LibEsmartVirtualCard.getApplicationDelegate().onLibraryInitFinish();
            }

            new ServiceStatusTask().submit();
            LibSettings.getInstance().setInitState(LibEsmartVirtualCard.LibraryInitState.READY);
        } catch (InitException ex) {
            LibEsmartVirtualCard.getApplicationDelegate().onLibraryInitFailed(ex.code);
            LibSettings.getInstance().setInitState(LibEsmartVirtualCard.LibraryInitState.ERROR);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
