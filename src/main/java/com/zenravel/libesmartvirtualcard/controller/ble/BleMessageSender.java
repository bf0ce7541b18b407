/*
 * Builds the byte packets sent to readers, puts them in each reader's pending queue, and then asks
 * BleEventHandler.notifyReaders to start delivery. Most senders first replace the queue through
 * clearQueue, so a new request supersedes whatever was still waiting; sendStatusRequest instead
 * skips enqueuing when a status request is already last. Packets that start with a fixed leading
 * byte (0xA4, 0xAF, 0xAD, 0xA7) are persistent and survive failed sends, while encoded protocol
 * messages go through sendChunk as non-persistent packets carrying broadcast extras. buildHeader
 * produces the reader settings block shared by status requests, zone info and reads of the header
 * characteristic.
 */
package com.zenravel.libesmartvirtualcard.controller.ble;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenravel.libesmartvirtualcard.controller.LibSettings;
import com.zenravel.libesmartvirtualcard.controller.manager.GroupManager;
import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;
import com.zenravel.libesmartvirtualcard.controller.protocol.ProtocolFactory;
import com.zenravel.libesmartvirtualcard.controller.protocol.message.CardMessage;
import com.zenravel.libesmartvirtualcard.controller.protocol.message.Message;
import com.zenravel.libesmartvirtualcard.external.CardMode;
import com.zenravel.libesmartvirtualcard.external.IntentActions;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.GroupRel;
import com.zenravel.libesmartvirtualcard.model.Reader;
import com.zenravel.libesmartvirtualcard.model.Zone;
import com.zenravel.libesmartvirtualcard.util.HexUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;

import org.spongycastle.util.Arrays;

public class BleMessageSender {
    /**
     * The packet is the message header followed by the encoded chunk; it is non-persistent, so a
     * failed notification drops it instead of resending.
     */
    private static void sendChunk(Message msg, byte[] cypherChunk, Reader reader, HashMap<String, Serializable> extraIntentData) {
        byte[] headerBytes = msg.getHeader();
        byte[] packet = new byte[headerBytes.length + cypherChunk.length];
        System.arraycopy(headerBytes, 0, packet, 0, headerBytes.length);
        System.arraycopy(cypherChunk, 0, packet, headerBytes.length, cypherChunk.length);

        QueuedMessage r = new QueuedMessage(packet, extraIntentData);
        r.setPersistent(false);
        enqueue(reader, r);
    }

    /**
     * @param reader Reader to send bytes to.
     */
    public static void sendSelect(final Reader reader) {
        // Replaces the queue with a single persistent 0xA4 packet and tries every reader, not only
        // this one.
        clearQueue(reader);
        enqueue(reader, new QueuedMessage(new byte[]{(byte) 0xA4}));
        BleEventHandler.notifyReaders(null);
    }

    private static void enqueue(Reader reader, @NonNull QueuedMessage r) {
        reader.getPendingPackets().add(r);
    }

    public static void sendStatusRequest(final Reader reader, boolean whenEmpty) {
        boolean packetAlreadyQueued = false;
        // A status request already at the tail of the queue is not duplicated; in that case only
        // the notify step runs.
        if (reader.getPendingPackets().size() > 0) {
            packetAlreadyQueued = (((QueuedMessage) reader.getPendingPackets().get(reader.getPendingPackets().size() - 1)).getData()[0] == (byte) 0xAF);
        }

        if (!packetAlreadyQueued) {
            byte[] data;
            // With whenEmpty the reader header follows the 0xAF byte, so a 5-byte header gives a
            // 6-byte packet; otherwise the packet is 0xAF alone.
            if (whenEmpty) {
                final byte[] header = buildHeader(reader);
                data = new byte[1 + header.length];
                System.arraycopy(header, 0, data, 1, header.length);
            } else {
                data = new byte[1];
            }
            data[0] = (byte) 0xAF;

            clearQueue(reader);
            enqueue(reader, new QueuedMessage(data));
        }
        BleEventHandler.notifyReaders(null);
    }

    /**
     * @param reader Reader to send bytes to.
     * @param data   Data to send through Ble connection.
     */
    public static void sendData(final Reader reader, final byte[] data) {
        byte[] cypherKey;
        cypherKey = HexUtils.hexToBytes("CHUNK_KEY_HEX_PLACEHOLDER");

        // Data is split into 14-byte pieces and max is the ceiling of length / 14: 30 bytes give 2
        // + 1 = 3 chunks at offsets 0, 14 and 28. Empty data queues nothing but still clears the
        // queue.
        final int CHUNK_SIZE = 14;
        int packetMaxDataSize = CHUNK_SIZE;
        if (data.length < packetMaxDataSize) {
            packetMaxDataSize = data.length;
        }
        int max = data.length / CHUNK_SIZE + (data.length % CHUNK_SIZE > 0 ? 1 : 0);
        clearQueue(reader);

        for (int sequence = 0; sequence < max; sequence++) {
            // Each chunk is its own CardMessage, with the sequence number as counter and the
            // reader's key blob identifier as seed, built before encoding.
            Message m = new CardMessage();
            m.setCounter(sequence);
            m.setSeed(reader.getKeyBlob().getIdentifier());
            m.setKey(cypherKey);
            m.setPayload(Arrays.copyOfRange(data, sequence * packetMaxDataSize, sequence * packetMaxDataSize + packetMaxDataSize));
            m.build();
            byte[] finalPacket = ProtocolFactory.encode(m, 0);
            // PERCENT is the share of chunks up to and including this one: with 3 chunks it is
            // 1/3, 2/3 and 1.0, each broadcast as its chunk is confirmed.
            float percent = (float) (sequence + 1) / (float) max;
            sendChunk(m, finalPacket, reader, new HashMap<String, Serializable>() {{
                put("TRANSFER_NEXT_CHUNK", Boolean.valueOf(true));
                put("EXTRA_READER_ID", reader.getName());
                put("PERCENT", percent);
            }});
        }
        // Only this reader is notified, unlike the select and status paths.
        BleEventHandler.notifyReaders(reader);
    }

    public static void sendPoll(final Reader reader) {
        sendStatusRequest(reader, false);
    }

    /**
     * Shared by zone info and light commands: replaces the queue with one persistent packet and
     * notifies only the given reader.
     */
    private static void enqueueReset(Reader reader, byte[] data) {
        clearQueue(reader);
        enqueue(reader, new QueuedMessage(data));
        BleEventHandler.notifyReaders(reader);
    }

    public static void sendZoneInfo(final Reader reader) {
        // Queues only when a reader is given and the advertising state equals 1; otherwise nothing
        // happens.
        if (reader != null && EngineService.getAdvertisingState() == 1) {
            byte[] zoneData = buildHeader(reader);
            byte[] data = new byte[1 + zoneData.length];
            System.arraycopy(zoneData, 0, data, 1, zoneData.length);
            // The header is shifted by one byte so 0xAD can lead the packet.
            data[0] = (byte) 0xAD;
            enqueueReset(reader, data);
        }
    }

    public static void sendLightCommand(final Reader reader) {
        if (reader != null && EngineService.getAdvertisingState() == 1) {
            byte[] data = new byte[2];
            data[0] = (byte) 0xA7;
            data[1] = (byte) 129;
            enqueueReset(reader, data);
        }
    }

    /**
     * Picks the zone holding the reader's key version: the current zone if it still contains it
     * (checked with true), else a TapZone from -1 to the tap area, else a CommandZone from the tap
     * area to the notification area (both checked with false); if none fits, the zone becomes
     * null.
     */
    public static void updateZone(@NonNull Reader reader) {
        Zone z = reader.getZone();
        final byte keyVersion = reader.getKeyVersion();
        if (z == null || !z.contains(keyVersion, true)) {
            z = new Zone("TapZone", (byte) -1, reader.getTapArea(), false);
            if (!z.contains(keyVersion, false)) {
                z = new Zone("CommandZone", reader.getTapArea(), reader.getNotificationArea(), false);
                if (!z.contains(keyVersion, false)) {
                    z = null;
                }
            }
        }

        // setZone runs only when the chosen zone differs from the stored one by equals, or when
        // one of them is null and the other is not, so an unchanged zone is not written again.
        Zone actual = reader.getZone();
        boolean differ;
        if (actual != null) {
            differ = !actual.equals(z);
        } else {
            differ = z != null;
        }
        if (differ) {
            reader.setZone(z);
        }
    }

    public static void sendGroupAuth(final Reader reader) {
        GroupRel g = ManagerRegistry.get(GroupManager.class).getGroup(reader.getGroupId());

        // An enabled group gets an encoded group message using the group's exchange version when
        // the reader is connected and 1.0 otherwise; its extras report EXTRA_USER_ID_SENT true
        // once the packet is delivered.
        if (g.isEnabled()) {
            Message in = ProtocolFactory.createGroupMessage(g, reader.getKeyBlob().getIdentifier(), reader.getKeyBlob().getKey(),
                    reader.isConnected() ? g.getExchangeVersion() : "1.0");

            byte[] finalPacket = ProtocolFactory.encode(in, 1);

            final HashMap<String, Serializable> extras = new HashMap<String, Serializable>() {
                {
                    put("EXTRA_GROUP_ID", reader.getGroupId());
                    put("EXTRA_READER_ID", reader.getName());
                    put("EXTRA_USER_ID_SENT", true);
                }
            };
            clearQueue(reader);
            sendChunk(in, finalPacket, reader, extras);
            BleEventHandler.notifyReaders(null);
        } else {
            // A disabled group is reported at once with EXTRA_USER_ID_SENT false, and a plain
            // status poll is queued instead.
            LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(new Intent(IntentActions.BLE_SERVICE_EVENT).putExtra("EXTRA_GROUP_ID", reader.getGroupId()).putExtra("EXTRA_READER_ID", reader.getName()).putExtra("EXTRA_USER_ID_SENT", false));
            sendPoll(reader);
        }
    }

    static byte[] buildHeader(final Reader reader) {
        // A reader lacking a name or group id gets the two-byte form [1, 2]; otherwise five bytes:
        // a mode byte, two zone bytes that depend on the card mode, Zone.MARGIN and 20.
        boolean multiInfoMode = reader.getName() == null || reader.getGroupId() == null;

        byte[] zoneData;
        byte mode;

        if (multiInfoMode) {
            zoneData = new byte[2];
            mode = (byte) (1);
            zoneData[1] = (byte) 2;
        } else {
            zoneData = new byte[5];
            mode = (byte) (0);

            // Mode bits: 2 for auto open, 4 for manual open, 8 for isContRssi, 32 when a nonce
            // exists, and bit 0, set in the two-byte form, stays clear; auto open plus a nonce
            // gives 2 | 32 = 34.
            mode |= reader.isAutoOpen() ? (byte) 2 : (byte) 0;
            mode |= reader.isManualOpen() ? (byte) 4 : (byte) 0;
            mode |= reader.isContRssi() ? (byte) 8 : (byte) 0;
            mode |= reader.getNonce() != null ? (byte) 32 : (byte) 0;
            mode &= ~(1); // bit 0

            // In any card mode other than these two, both zone bytes stay 0.
            if (LibSettings.getInstance().getCardMode() == CardMode.TOUCH_AS_CARD) {
                zoneData[1] = reader.getTapArea();
                zoneData[2] = reader.getNotificationArea();
            } else if (LibSettings.getInstance().getCardMode() == CardMode.HANDS_FREE) {
                zoneData[1] = reader.getNotificationArea();
                zoneData[2] = 0;
            }
            zoneData[3] = Zone.MARGIN;
            zoneData[4] = (byte) 20;
        }
        zoneData[0] = mode;

        return zoneData;
    }

    /**
     * Creates the list when missing, which enqueue depends on since it adds without a null check.
     */
    private static void clearQueue(Reader reader) {
        if (reader.getPendingPackets() == null) {
            reader.setPendingPackets(new LinkedList<>());
        } else {
            reader.getPendingPackets().clear();
        }
    }
}
