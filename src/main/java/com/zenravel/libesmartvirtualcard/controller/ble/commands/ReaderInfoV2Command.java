/*
 * Parses a version-2 reader info payload: bytes 1-3 form a hex reader ID and bytes 5-9 the group
 * ID. The config runs from byte 10 up to, but not including, the last (flags) byte. The reader is
 * marked connected.
 */
package com.zenravel.libesmartvirtualcard.controller.ble.commands;

import com.zenravel.libesmartvirtualcard.model.GroupRel;
import com.zenravel.libesmartvirtualcard.model.Reader;
import com.zenravel.libesmartvirtualcard.util.HexUtils;

import java.util.Arrays;

/**
 * Command to process reader info message (v2);
 */
public class ReaderInfoV2Command extends ReaderSessionCommand {

    public ReaderInfoV2Command(byte[] payload, Reader reader) {
        super(payload, reader);
        this.readerId = HexUtils.dump(Arrays.copyOfRange(this.payload, 1, 4), false);
        byte[] s = new byte[5];
        System.arraycopy(this.payload, 5, s, 0, 5);
        this.groupId = GroupRel.toUpperHex(s);
        reader.setGroupId(this.groupId);
        // The minimum 11-byte payload gives an empty config; a 14-byte payload gives config bytes
        // 10-12, and byte 13 holds the flags.
        this.readerConfig = new byte[this.payload.length - 11];
        System.arraycopy(this.payload, 10, this.readerConfig, 0, this.readerConfig.length);
        reader.setConnected(true);
    }
}
