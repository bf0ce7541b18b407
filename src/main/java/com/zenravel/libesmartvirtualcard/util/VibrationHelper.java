/*
 * Plays short vibration patterns for start, error and success feedback, only when vibration is
 * enabled in the library settings.
 */
package com.zenravel.libesmartvirtualcard.util;

import android.content.Context;
import android.os.Vibrator;

import com.zenravel.libesmartvirtualcard.controller.LibSettings;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;

public class VibrationHelper {
    public enum VibrationType {VIBRATE_NO, VIBRATE_START, VIBRATE_ERROR, VIBRATE_SUCCESS};

    /**
     * START and ERROR share one 50 ms pulse, and VIBRATE_NO matches no case, so it does nothing.
     * SUCCESS blocks the caller for about 400 ms: wait 200, pulse 50, wait 200, then pulse 200. An
     * interruption jumps straight to the 200 ms pulse.
     */
    public static void vibrate(final VibrationType type) {
        if (LibSettings.getInstance().isVibrationEnabled()) {
            final Vibrator vibrator = ((Vibrator) LibEsmartVirtualCard.getCurrentRuntimeContext().getSystemService(Context.VIBRATOR_SERVICE));

            switch (type) {
                case VIBRATE_START:
                case VIBRATE_ERROR:
                    vibrator.vibrate(50);
                    break;
                case VIBRATE_SUCCESS:
                    try {
                        Thread.sleep(200);
                        vibrator.vibrate(50);
                        Thread.sleep(200);
                    } catch (Exception e) { }
                    vibrator.vibrate(200);
                    break;
            }
        }
    }
}
