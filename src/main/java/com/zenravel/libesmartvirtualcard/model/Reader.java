/*
 * Keeps one reader's settings and its live connection state in a single mutable object. The long
 * constructor takes the settings, such as address, areas, zone, name, group, flags, sequence, key
 * timestamp and key blob. Runtime values such as connected, busy, pairing, active, session key,
 * nonce and the Bluetooth device start at defaults and are set later through setters. Outgoing
 * messages wait in a LinkedList that getPendingPackets exposes directly, and hasPendingPackets
 * reports whether any are queued.
 */
package com.zenravel.libesmartvirtualcard.model;

import android.bluetooth.BluetoothDevice;

import com.zenravel.libesmartvirtualcard.controller.ble.QueuedMessage;

import java.util.LinkedList;
import java.util.Locale;

@SuppressWarnings({"WeakerAccess", "unused", "RedundantSuppression"})
public class Reader implements RecordEntity {
    private Long id;

    private String address;
    
    private byte retries;
    
    private byte keyVersion;

    private byte tapArea;
    private byte notificationArea;
    private Zone zone;

    // connecting comes from the constructor but connected does not, so a newly built Reader
    // reports not connected.
    private boolean connected;

    private boolean connecting;

    private ConnectionState state;

    // Set by this initializer for both constructors, so it is non-null unless
    // setPendingPackets(null) is called. LinkedList has no synchronization of its own.
    private LinkedList<QueuedMessage> pendingPackets = new LinkedList<>();

    private boolean reconnecting;

    private boolean busy;

    // Neither is a constructor parameter, so both start null.
    private byte[] sessionKey;
    private byte[] nonce;

    private long lastSeenTime;

    // Not a constructor parameter, so it is null until setDevice is called.
    private BluetoothDevice device;

    private long sequence;

    private String name;

    private boolean contRssi;
    
    private byte[] signature;

    private boolean autoOpen;
    private boolean manualOpen;
    private boolean pairing;
    private boolean bonded;
    
    private boolean suspended;

    private boolean active;

    private byte[] payload;
    private long keyTimestamp;
    
    // The long constructor stores whatever it is given, possibly null. The no-argument constructor
    // puts an empty ObjectBlob here.
    private ObjectBlob keyBlob;

    private String groupId;

    private String label;
    private byte flags;

    private String description;
    private boolean locked;

    // Returns the live list, not a copy, so callers that add or poll messages change this reader's
    // queue directly.
    public LinkedList<QueuedMessage> getPendingPackets() {
        return pendingPackets;
    }

    public long getKeyTimestamp() {
        return keyTimestamp;
    }

    public ObjectBlob getKeyBlob() {
        return keyBlob;
    }

    // Assigns the 27 arguments as given. connected, busy, pairing, active, sessionKey, nonce and
    // device keep their defaults, and pendingPackets keeps the empty list from its field
    // initializer.
    public Reader(Long id, byte keyVersion, byte tapArea, byte notificationArea, Zone zone, long lastSeenTime, String name,
            String groupId, ConnectionState state, String address, byte[] payload, byte[] signature, String description,
            boolean locked, boolean autoOpen, boolean manualOpen, boolean contRssi, String label, byte flags, long sequence,
            boolean connecting, boolean suspended, byte retries, boolean bonded, boolean reconnecting, long keyTimestamp,
            ObjectBlob keyBlob) {
        this.id = id;
        this.keyVersion = keyVersion;
        this.tapArea = tapArea;
        this.notificationArea = notificationArea;
        this.zone = zone;
        this.lastSeenTime = lastSeenTime;
        this.name = name;
        this.groupId = groupId;
        this.state = state;
        this.address = address;
        this.payload = payload;
        this.signature = signature;
        this.description = description;
        this.locked = locked;
        this.autoOpen = autoOpen;
        this.manualOpen = manualOpen;
        this.contRssi = contRssi;
        this.label = label;
        this.flags = flags;
        this.sequence = sequence;
        this.connecting = connecting;
        this.suspended = suspended;
        this.retries = retries;
        this.bonded = bonded;
        this.reconnecting = reconnecting;
        this.keyTimestamp = keyTimestamp;
        this.keyBlob = keyBlob;
    }

    // Replaces the list the field initializer already made, so the queue is still empty. The key
    // blob is created empty, with a timestamp of now.
    public Reader() {
        pendingPackets = new LinkedList<>();
        this.keyBlob = new ObjectBlob();
    }


    public boolean isPairing() {
        return pairing;
    }

    public boolean isConnected() {
        return connected;
    }

    public byte[] getSessionKey() {
        return sessionKey;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public boolean isActive() {
        return active;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setKeyVersion(byte keyVersion) {
        this.keyVersion = keyVersion;
    }

    public void setLastSeenTime(long lastSeenTime) {
        this.lastSeenTime = lastSeenTime;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setKeyBlob(ObjectBlob keyBlob) {
        this.keyBlob = keyBlob;
    }

    public void setState(ConnectionState state) {
        this.state = state;
    }

    public void setZone(Zone zone) {
        this.zone = zone;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    // Messages queued in the old list are no longer seen through this reader, and passing null
    // makes hasPendingPackets throw NullPointerException.
    public void setPendingPackets(LinkedList<QueuedMessage> pendingPackets) {
        this.pendingPackets = pendingPackets;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setTapArea(byte tapArea) {
        this.tapArea = tapArea;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public boolean isAutoOpen() {
        return autoOpen;
    }

    public void setNotificationArea(byte notificationArea) {
        this.notificationArea = notificationArea;
    }

    public void setKeyTimestamp(long keyTimestamp) {
        this.keyTimestamp = keyTimestamp;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setManualOpen(boolean manualOpen) {
        this.manualOpen = manualOpen;
    }

    public void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }

    public boolean isManualOpen() {
        return manualOpen;
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContRssi(boolean contRssi) {
        this.contRssi = contRssi;
    }

    public void setNonce(byte[] nonce) {
        this.nonce = nonce;
    }

    public boolean isContRssi() {
        return contRssi;
    }

    public void setRetries(byte retries) {
        this.retries = retries;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setBonded(boolean bonded) {
        this.bonded = bonded;
    }

    public boolean isBonded() {
        return bonded;
    }

    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    public boolean hasPendingPackets() {
        return pendingPackets.size() > 0;
    }

    public void setPairing(boolean pairing) {
        this.pairing = pairing;
    }

    public boolean isReconnecting() {
        return reconnecting;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isBusy() {
        return busy;
    }

    public Long getId() {
        return this.id;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public byte getKeyVersion() {
        return keyVersion;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public byte getTapArea() {
        return this.tapArea;
    }

    public byte getNotificationArea() {
        return this.notificationArea;
    }

    public Zone getZone() {
        return this.zone;
    }

    public long getLastSeenTime() {
        return this.lastSeenTime;
    }

    public String getName() {
        return this.name;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public ConnectionState getState() {
        return this.state;
    }

    public String getAddress() {
        return this.address;
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public byte[] getSignature() {
        return this.signature;
    }

    public String getDescription() {
        return this.description;
    }

    public String getLabel() {
        return this.label;
    }

    public byte getFlags() {
        return this.flags;
    }

    public long getSequence() {
        return this.sequence;
    }

    public byte getRetries() {
        return this.retries;
    }


    // Builds a short log line with the name, the group, both areas as unsigned values, the three
    // open and RSSI flags, and the hash from Object.hashCode, since Reader does not override it.
    // For example, a tapArea of -128 prints as T:128.
    @Override
    public String toString() {
        // Numbers are formatted with the device's default locale, and the hash is joined into the
        // pattern rather than passed as an argument.
        return String.format(Locale.getDefault(),
                "R:%s; G:%s; T:%d; H:%d; autoOpen:%b; manualOpen:%b; contRSSI:%b; hash:" + this.hashCode(),
                name,
                groupId,
                tapArea & 0xff, // as unsigned byte
                notificationArea & 0xff, // as unsigned byte
                autoOpen,
                manualOpen,
                contRssi
        );
    }
}
