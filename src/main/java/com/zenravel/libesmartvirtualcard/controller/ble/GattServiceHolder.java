/*
 * Builds, once, the GATT service the library publishes and keeps it in a lazily created singleton.
 * The primary service, whose UUID comes from a string resource, holds three characteristics.
 * Clients read and subscribe to the first, which BleEventHandler uses to notify queued packets.
 * Bytes written to the second reach handleIncomingBytes through GattServerCallbackHandler, and
 * BleEventHandler fills the read-only third with the reader header on each read. A second service
 * with its own UUID and no characteristics is built alongside.
 */
package com.zenravel.libesmartvirtualcard.controller.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.zenravel.libesmartvirtualcard.R;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;

import java.util.UUID;

public class GattServiceHolder {
    /**
     * Read from resources when the class loads, so the library's runtime context must be set
     * before this class is first used.
     */
    public static final String serviceId = LibEsmartVirtualCard.getCurrentRuntimeContext().getString(R.string.bleServiceId);

    private static GattServiceHolder instance;
    private BluetoothGattService service;
    private BluetoothGattService secondaryService;

    public static GattServiceHolder getInstance() {
        if (instance == null) {
            // Service
            instance = new GattServiceHolder();
            instance.service = new BluetoothGattService(UUID.fromString(serviceId), BluetoothGattService.SERVICE_TYPE_PRIMARY);

            // Notify/read characteristic with its client configuration descriptor
            BluetoothGattCharacteristic notifyCharacteristic = new BluetoothGattCharacteristic(
                    UUID.fromString("ACD17718-CE59-4E0A-A36F-8C3F969B8CBE"),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                    BluetoothGattCharacteristic.PERMISSION_READ);

            // The client configuration descriptor (0x2902) is writable so clients can turn
            // notifications on; its starting value is the enable value.
            BluetoothGattDescriptor notifyDescriptor = new BluetoothGattDescriptor(
                    UUID.fromString("00002902-0000-1000-8000-00805F9B34FB"),
                    BluetoothGattCharacteristic.PERMISSION_WRITE);

            notifyDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            notifyCharacteristic.addDescriptor(notifyDescriptor);
            instance.service.addCharacteristic(notifyCharacteristic);

            BluetoothGattCharacteristic writeCharacteristic = new BluetoothGattCharacteristic(
                    UUID.fromString("66F3DF49-237D-40C9-9917-6FDFDF7EECCD"),
                    BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            // The 0x2900 descriptor is the standard characteristic extended properties descriptor,
            // attached here as read-only.
            BluetoothGattDescriptor writeDescriptor = new BluetoothGattDescriptor(
                    UUID.fromString("00002900-0000-1000-8000-00805F9B34FB"),
                    BluetoothGattCharacteristic.PERMISSION_READ);
            writeCharacteristic.addDescriptor(writeDescriptor);
            instance.service.addCharacteristic(writeCharacteristic);

            BluetoothGattCharacteristic readCharacteristic = new BluetoothGattCharacteristic(
                    UUID.fromString("6DD5706E-0208-469A-8572-0FF0D4185680"),
                    BluetoothGattCharacteristic.PROPERTY_READ,
                    BluetoothGattCharacteristic.PERMISSION_READ);
            instance.service.addCharacteristic(readCharacteristic);

            instance.secondaryService = new BluetoothGattService(
                    UUID.fromString("D4879729-D2ED-41E2-A5DA-8BDFC196C184"),
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);

            LibEsmartVirtualCard.Log("BLE Service created:" + instance.service);
        }

        return instance;
    }

    public BluetoothGattService getService() {
        return service;
    }

    public BluetoothGattService getSecondaryService() {
        return secondaryService;
    }
}
