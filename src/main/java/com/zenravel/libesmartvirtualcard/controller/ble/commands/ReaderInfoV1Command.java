/*
 * Parses a version-1 reader info payload: byte 0 is the code, bytes 1-8 a text reader ID, bytes
 * 10-14 the group ID and bytes 15-17 the config. The reader gets the group ID and is marked not
 * connected.
 */
package com.zenravel.libesmartvirtualcard.controller.ble.commands;

import com.zenravel.libesmartvirtualcard.model.GroupRel;
import com.zenravel.libesmartvirtualcard.model.Reader;

import java.util.Arrays;

/**
 * Command to process a reader info message.
 */
public class ReaderInfoV1Command extends ReaderSessionCommand {

    public ReaderInfoV1Command(byte[] payload, Reader reader) {
        super(payload, reader);
        // Decoded with the platform default charset.
        this.readerId = new String(Arrays.copyOfRange(this.payload, 1, 9));
        byte[] s = new byte[5];
        System.arraycopy(this.payload, 10, s, 0, 5);
        this.groupId = GroupRel.toUpperHex(s);
        reader.setGroupId(this.groupId);
        this.readerConfig = new byte[3];
        System.arraycopy(this.payload, 15, this.readerConfig, 0, this.readerConfig.length);
        reader.setConnected(false);
    }
}
