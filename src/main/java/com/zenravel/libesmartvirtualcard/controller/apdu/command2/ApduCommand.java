/*
 * Abstract base for one APDU command handler: it holds the channel, the incoming command data, the
 * response bytes and a vibration mode that starts as no vibration. Subclasses fill response and
 * vibrateMode during the prepare, execute, finish sequence.
 */
package com.zenravel.libesmartvirtualcard.controller.apdu.command2;

import com.zenravel.libesmartvirtualcard.controller.apdu.ApduChannel;
import com.zenravel.libesmartvirtualcard.util.VibrationHelper;

public abstract class ApduCommand {
    protected ApduChannel channel;
    protected byte[] commandData;
    protected byte[] response;
    protected VibrationHelper.VibrationType vibrateMode;

    public ApduCommand(ApduChannel channel, byte[] commandData) {
        this.channel = channel;
        this.commandData = commandData;
        this.vibrateMode = VibrationHelper.VibrationType.VIBRATE_NO;
    }

    public abstract void prepare();
    public abstract void execute();
    public abstract void finish();

    public byte[] getResponse() {
        return response;
    }

    public VibrationHelper.VibrationType getVibrateMode() {
        return vibrateMode;
    }

}
