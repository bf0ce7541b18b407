/*
 * Holds one outgoing packet for a reader's pending queue, with optional extras that
 * BleEventHandler broadcasts once the packet has been delivered.
 */
package com.zenravel.libesmartvirtualcard.controller.ble;

import java.io.Serializable;
import java.util.HashMap;

public class QueuedMessage {
    private byte[] data;
    private boolean persistent;
    private boolean withExtras;
    private HashMap<String, Serializable> extras;
    private boolean sent;

    public QueuedMessage(byte[] data) {
        this.data = data;
        this.withExtras = false;
        this.extras = null;
        // New messages are persistent, so a failed notification keeps them queued for another try;
        // sendChunk switches this off.
        this.persistent = true;
        this.sent = false;
    }

    public QueuedMessage(byte[] data, HashMap<String, Serializable> extras) {
        this(data);
        // Passing null extras leaves hasExtras false.
        this.withExtras = extras != null;
        this.extras = extras;
    }

    public void setPersistent(boolean b) {
        this.persistent = b;
    }

    public byte[] getData() {
        return data;
    }

    public boolean hasExtras() {
        return this.withExtras;
    }

    public HashMap<String, Serializable> getExtras() {
        return this.extras;
    }

    public boolean isPersistent() {return this.persistent;}
}
