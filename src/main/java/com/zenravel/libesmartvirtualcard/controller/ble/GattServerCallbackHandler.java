package com.zenravel.libesmartvirtualcard.controller.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;

import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;
import com.zenravel.libesmartvirtualcard.controller.manager.ReaderManager;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.Reader;
import com.zenravel.libesmartvirtualcard.util.HexUtils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GattServerCallbackHandler extends BluetoothGattServerCallback {
    private static GattServerCallbackHandler instance;
    private final Map<BluetoothDevice, ByteArrayOutputStream> preparedWrites = new HashMap<>();

    public static GattServerCallbackHandler getInstance() {
        if (instance == null) {
            instance = new GattServerCallbackHandler();
        }
        return instance;
    }

    /**
     * Callback indicating when a GATT client has connected or disconnected
     *
     * @param device Device that has been connected or disconnected
     * @param status Status of the connect or disconnect operation.
     * @param newState Returns the new connection state.
     */
    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        BleEventHandler.handleConnectionState(device, status, newState);
    }

    /**
     * Callback indicating when remote device has requested to read a characteristic.
     *
     * @param device            The remote device that has requested the read operation
     * @param requestId         The Id of the request
     * @param offset            Offset into the value of the characteristic
     * @param characteristic    Characteristic to be read
     */
    @Override
    public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
        BleEventHandler.handleCharacteristicRead(device, characteristic);

        byte[] fullValue = characteristic.getValue();
        byte[] part = offset > 0 ? Arrays.copyOfRange(fullValue, Math.min(offset, fullValue.length), fullValue.length) : fullValue;
        boolean res = EngineServiceConnector.getService().getGattServer().sendResponse(device, requestId,
                BluetoothGatt.GATT_SUCCESS, offset, part);

        Reader reader = ManagerRegistry.get(ReaderManager.class).getOrCreateReader(device);
        String text;
        if (reader != null) {
            text = reader.toString();
        } else {
            text = "reader not found";
        }

        LibEsmartVirtualCard.Log(String.format(Locale.getDefault(), "BRtes <%s> => [%s] %s %s",
                device.getAddress(), res ? "OK" : "ER", HexUtils.dump(characteristic.getValue(), true), text));
        BleEventHandler.completeCurrent(device, res);
    }

    @Override
    public void onCharacteristicWriteRequest(
            BluetoothDevice device,
            int charNr,
            BluetoothGattCharacteristic characteristic,
            boolean preparedWrite,
            boolean responseNeeded,
            int offset, byte[] value) {
        characteristic.setValue(value);

        Reader reader = ManagerRegistry.get(ReaderManager.class).getOrCreateReader(device);
        String text;
        if (reader != null) {
            text = reader.toString();
        } else {
            text = "reader not found";
        }

        LibEsmartVirtualCard.Log(String.format(Locale.getDefault(), "Bytes <%s> <= [OK] X %s %s", device.getAddress(), HexUtils.dump(characteristic.getValue(), true), text));

        if (preparedWrite) {
            ByteArrayOutputStream buffer = preparedWrites.get(device);
            if (buffer == null) {
                buffer = new ByteArrayOutputStream();
                preparedWrites.put(device, buffer);
            }
            buffer.write(value, 0, value.length);
            EngineServiceConnector.getService().getGattServer().sendResponse(device, charNr, BluetoothGatt.GATT_SUCCESS, offset, value);
            return;
        }

        boolean réponseEnvoyée = false;
        if (responseNeeded && reader != null && reader.isActive()) {
            réponseEnvoyée = EngineServiceConnector.getService().getGattServer().sendResponse(device, charNr, BluetoothGatt.GATT_SUCCESS, offset, null);
        } else if (!responseNeeded) {
            réponseEnvoyée = true;
        }

        if (réponseEnvoyée) {
            BleEventHandler.handleIncomingBytes(device, value);
        }
    }

    /**
     * Callback invoked when a remote device has requested to read the value of a descriptor.
     *
     * @param device        The remote device that has requested the read operation
     * @param charNr        The Id of the request
     * @param offset        Offset into the value of the characteristic
     * @param descriptor    Descriptor to be read
     */
    @Override
    public void onDescriptorReadRequest(BluetoothDevice device, int charNr, int offset, BluetoothGattDescriptor descriptor) {
        byte[] c = descriptor.getCharacteristic().getValue();
        byte[] d = descriptor.getValue();
    }

    @Override
    public void onDescriptorWriteRequest(
            BluetoothDevice device,
            int charNr,
            BluetoothGattDescriptor descriptor,
            boolean preparedWrite,
            boolean responseNeeded,
            int offset,
            byte[] value) {

        boolean réponseEnvoyée = !responseNeeded;
        if (responseNeeded) {
            Reader reader = ManagerRegistry.get(ReaderManager.class).getOrCreateReader(device);
            String text;
            if (reader != null) {
                text = reader.toString();
            } else {
                text = "reader not found";
            }

            réponseEnvoyée = EngineServiceConnector.getService().getGattServer().sendResponse(device, charNr, BluetoothGatt.GATT_SUCCESS, offset, value);
            LibEsmartVirtualCard.Log(String.format(Locale.getDefault(), "DscWr <%s> <= [%s] X %s %s", device.getAddress(),
                    réponseEnvoyée ? "OK" : "ER", HexUtils.dump(value, true), text));
        }

        if (réponseEnvoyée && !Arrays.equals(value, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
            BleEventHandler.handleSubscribe(device);
        }
    }

    /**
     * On Change of Preferred MTU size
     *
     * @param device The remote device
     * @param mtu    New MTU Size
     */
    @Override
    public void onMtuChanged(BluetoothDevice device, int mtu) {
        super.onMtuChanged(device, mtu);
    }

    @Override
    public void onNotificationSent(BluetoothDevice device, int status) {
        BleEventHandler.handleNotificationSent(device, status);
    }

    @Override
    public void onServiceAdded(int status, BluetoothGattService service) {
        super.onServiceAdded(status, service);
    }

    @Override
    public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
        ByteArrayOutputStream buffer = preparedWrites.remove(device);
        boolean res = EngineServiceConnector.getService().getGattServer().sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, null);
        if (execute && res && buffer != null) {
            BleEventHandler.handleIncomingBytes(device, buffer.toByteArray());
        }
    }

}
