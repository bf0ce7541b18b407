package com.zenravel.libesmartvirtualcard.controller.ble.commands;

import com.zenravel.libesmartvirtualcard.model.Reader;

/**
 * Utility factory to create an instance of BaseBleCommand. Use the static method create().
 *
 * @see BaseBleCommand
 */
public class CommandFactory {
    /**
    This method is used to create a specific BaseBleCommand implementation, based on the message ID specified.
    The main purpose here is to create a correct instance of BaseBleCommand.
    @param messageArray raw message; the first byte is the message ID, the rest is the payload
    @param reader the reader the message came from
     @return BaseBleCommand specific instance of a BaseBleCommand implementation, or null for an unknown message ID
     or a message too short for its message ID.
     */
    public static BaseBleCommand create(byte[] messageArray, Reader reader) {
        BaseBleCommand cmd = null;
        // Null or empty input gives null rather than a command.
        if (messageArray == null || messageArray.length == 0) {
            return null;
        }
        byte messId = messageArray[0];
        // The payload drops the ID byte. A 1-byte message yields an empty payload, which every
        // case rejects.
        byte[] payload = new byte[messageArray.length - 1];
        System.arraycopy(messageArray, 1, payload, 0, messageArray.length - 1);

        // IDs are signed bytes: -121 is 0x87, -127 is 0x81, -120 is 0x88, -119 is 0x89, -124 is
        // 0x84 and -112 is 0x90.
        switch (messId) {
            case -121:
                // A payload starting with -127 (0x81) needs 12 bytes, because ReaderVersionCommand
                // then reads up to index 11.
                if (payload.length >= 1 && (payload[0] != -127 || payload.length >= 12)) {
                    cmd = new ReaderVersionCommand(payload, reader);
                }
                break;
            case -127:
                if (payload.length >= 2) {
                    cmd = new ReaderSetupCommand(payload, reader);
                }
                break;
            case -120:
                // Each minimum covers the highest index the command reads; here 18 bytes reach
                // index 17.
                if (payload.length >= 18) {
                    cmd = new ReaderInfoV1Command(payload, reader);
                }
                break;
            case -119:
                if (payload.length >= 11) {
                    cmd = new ReaderInfoV2Command(payload, reader);
                }
                break;
            case -124:
                if (payload.length >= 3) {
                    cmd = new GroupLookupCommand(payload, reader);
                }
                break;
            case -112:
                if (payload.length >= 2) {
                    cmd = new UserIdSentCommand(payload, reader);
                }
                break;
        }
        return cmd;
    }
}
