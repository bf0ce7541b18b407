/*
 * Maps the INS byte to a command class, with 0xD0 and 0xD1 both writing and 0xB0 and 0xB1 both
 * reading, and throws UnsupportedInsException for any other INS.
 */
package com.zenravel.libesmartvirtualcard.controller.apdu.command;

import com.zenravel.libesmartvirtualcard.controller.apdu.ApduChannel;
import com.zenravel.libesmartvirtualcard.controller.apdu.error.UnsupportedInsException;

public class CommandFactory {
    public static ApduCommand create(ApduChannel responder, byte ins, byte[] rawApdu) throws UnsupportedInsException {
        ApduCommand command;

        switch (ins) {
            case (byte) 0xDA:
                command = new StoreAliasCommand(responder, rawApdu);
                break;
            case (byte) 0xA4:
                command = new SelectApplicationCommand(responder, rawApdu);
                break;
            case (byte) 0xD0:
            case (byte) 0xD1:
                command = new WriteDataCommand(responder, rawApdu);
                break;
            case (byte) 0xB0:
            case (byte) 0xB1:
                command = new ReadDataCommand(responder, rawApdu);
                break;
            default:
                throw new UnsupportedInsException(ins);
        }

        // Mode is set only after the constructor returns, so constructors, including
        // OffsetCommand's, see mode as 0; from execute on it holds the INS byte.
        command.setMode(ins);
        return command;
    }
}
