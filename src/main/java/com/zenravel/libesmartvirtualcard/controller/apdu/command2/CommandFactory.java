/*
 * Maps an instruction byte to its command handler and checks the class byte of an incoming APDU.
 */
package com.zenravel.libesmartvirtualcard.controller.apdu.command2;

import com.zenravel.libesmartvirtualcard.controller.apdu.ApduChannel;

public class CommandFactory {

    public static ApduCommand create(ApduChannel channel, byte ins, byte[] commandData) {
        switch(ins) {
            case 0x72: return new SecureMessageCommand(channel, commandData);
            case 0x70: return new ChallengeCommand(channel, commandData);
            case 0x33: return new DataCommand(channel, commandData);
            default: throw new RuntimeException("Unknown command");
        }
    }

    /**
     * Accepts a class byte when both bits of any one mask 0x60, 0x30 or 0xa0 are set. For example,
     * 0x70 passes through the 0x60 mask, while 0x80 fails all three masks.
     */
    public static boolean isValidCla(byte cla) {
        //validate CLA
        if ((cla & 0x60) == 0x60) return true;
        if ((cla & 0x30) == 0x30) return true;
        return (cla & 0xa0) == 0xa0;
    }

}
