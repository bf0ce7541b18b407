/*
 * Runs a Bluetooth LE GATT server and advertiser as an Android service, and reacts to Bluetooth
 * and NFC adapter changes. Starting or binding shows a foreground notification and runs a short
 * non-connectable test advertisement; when that succeeds, testAdvertising is set and the test is
 * stopped at once. Only after that can requestAdvertising publish the main GATT service behind a
 * connectable advertisement. The static advertisingState and the advertisingStarting flag track
 * that lifecycle, and each change is announced as a local BLE_SERVICE_EVENT broadcast. Unbind and
 * destroy run teardown, which unregisters receivers once, stops advertising, drops connections and
 * closes the server.
 */
package com.zenravel.libesmartvirtualcard.controller.ble;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenravel.libesmartvirtualcard.R;
import com.zenravel.libesmartvirtualcard.controller.GroupStateReceiver;
import com.zenravel.libesmartvirtualcard.controller.LibSettings;
import com.zenravel.libesmartvirtualcard.controller.command.ServiceStatusTask;
import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;
import com.zenravel.libesmartvirtualcard.controller.manager.ReaderManager;
import com.zenravel.libesmartvirtualcard.external.CardMode;
import com.zenravel.libesmartvirtualcard.external.IntentActions;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.store.HolderRegistry;
import com.zenravel.libesmartvirtualcard.model.store.SelectableHolder;
import com.zenravel.libesmartvirtualcard.util.NotificationHelper;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class EngineService extends Service {
    /**
     * 0 - not advertising
     * 1 - BLE service advertising started
     */
    private static int advertisingState = 0;
    /**
     * True only when both the BLUETOOTH and BLUETOOTH_ADMIN permissions are granted to the
     * library's runtime context; callers check it before getting the advertiser, cancelling
     * connections or stopping advertising.
     */
    public static boolean hasBluetoothPermission() {
        return ContextCompat.checkSelfPermission(LibEsmartVirtualCard.getCurrentRuntimeContext(), Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(LibEsmartVirtualCard.getCurrentRuntimeContext(), Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED;
    }
    public static boolean hasNfcPermission() {
        return ContextCompat.checkSelfPermission(LibEsmartVirtualCard.getCurrentRuntimeContext(), Manifest.permission.NFC) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Static so ServiceControlReceiver can read it without an instance. It becomes 1 only in
     * advertiseCallback.onStartSuccess, and stopAdvertising, teardown and Bluetooth off reset it
     * to 0.
     */
    public static int getAdvertisingState() {
        return advertisingState;
    }

    /**
     * Toggles advertising. When advertising it records that a resume is wanted and cancels; when
     * idle it clears that flag and submits a status task. Either way it then broadcasts
     * ACTION_CLOSE_SYSTEM_DIALOGS.
     */
    private final BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (advertisingState == 1) {
                resumeRequested = true;
                cancelAdvertising();
            } else if (advertisingState == 0) {
                resumeRequested = false;
                new ServiceStatusTask().submit();
            }
            Intent sIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.sendBroadcast(sIntent);
        }
    };

    /**
     * Acts only after the test advertisement has succeeded and permissions are held. Each
     * GATT-connected device gets a status request with false through its reader, fetched or
     * created for that device, and the link is cancelled only after that, while the device is
     * still connected.
     */
    @SuppressLint("MissingPermission")
    private void cancelConnections() {
        if (testAdvertising && hasBluetoothPermission()) {
            List<BluetoothDevice> devices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
            for (BluetoothDevice d : devices) {
                LibEsmartVirtualCard.Log("canceling connections on device: " + d);
                BleMessageSender.sendStatusRequest(ManagerRegistry.get(ReaderManager.class).getOrCreateReader(d), false);
                gattServer.cancelConnection(d);
            }
        }
    }

    /**
     * With no open server this only clears advertisingStarting. The receiversUnregistered flag
     * keeps receivers from being unregistered twice, because Android throws
     * IllegalArgumentException for a receiver that is not registered. Advertising is stopped while
     * it runs or while a start is pending; connections are dropped before services are cleared and
     * the server is closed.
     */
    @SuppressLint("MissingPermission")
    private void teardown() {
        if (null != gattServer) {
            if (!receiversUnregistered) {
                unregisterReceiver(bluetoothStateReceiver);
                unregisterReceiver(nfcStateReceiver);
                LocalBroadcastManager.getInstance(this).unregisterReceiver(GroupStateReceiver.getInstance().getReceiver());
                LibEsmartVirtualCard.Log("receivers unregistered");
                receiversUnregistered = true;
            }
            if ((advertisingState == 1 || advertisingStarting) && advertiser != null) {
                LibEsmartVirtualCard.Log("advertising stop");
                advertiser.stopAdvertising(advertiseCallback);
            }
            cancelConnections();
            advertisingState = 0;
            gattServer.clearServices();
            LibEsmartVirtualCard.Log("Advertising services cleaned");
            gattServer.close();
            LibEsmartVirtualCard.Log("gatt server closed");
            gattServer = null;
        }
        advertisingStarting = false;
    }

    /**
     * Hands the running service instance to in-process clients; EngineServiceConnector casts the
     * binder to this type.
     */
    public class LocalBinder extends Binder {
        EngineService getService() {
            return EngineService.this;
        }
    }

    /**
     * Forwards each adapter state as the "State" extra, then acts only on ON and OFF. On ON with
     * nothing advertising it reopens the server and runs the test advertisement if that has not
     * yet succeeded. Otherwise it refreshes the notification and repeats an earlier client
     * request.
     */
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra yields ERROR, which matches no case, so only the broadcast goes
                // out.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(new Intent(IntentActions.BLE_SERVICE_EVENT).putExtra("State", state));
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        LibSettings.getInstance().setScanning(true);
                        if(advertisingState == 0) {
                            openGattServer();
                            if (!testAdvertising) {
                                startTestAdvertising();
                            } else {
                                NotificationManager mNotificationManager = (NotificationManager) LibEsmartVirtualCard.getCurrentRuntimeContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                if (mNotificationManager != null && LibSettings.getInstance().isNotificationsEnabled()) {
                                    mNotificationManager.notify(NotificationHelper.NOTIFICATION_ID, NotificationHelper.createNotification(context));
                                }
                                if (advertiseRequested) {
                                    requestAdvertising();
                                }
                            }
                        }
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        LibSettings.getInstance().setScanning(false);
                        // The adapter is already off, so the server is closed directly and
                        // advertisingState reset without calling the advertiser; the selectable
                        // holder is emptied too.
                        advertisingState = 0;
                        if (gattServer != null) {
                            gattServer.clearServices();
                            gattServer.close();
                            gattServer = null;
                        }
                        advertisingStarting = false;
                        HolderRegistry.getHolder(SelectableHolder.class).clear();
                        break;
                }
            }
        }
    };

    /**
     * Mirrors NFC state into LibSettings' group-present flag and forwards it as "NFCState". In
     * TOUCH_AS_CARD mode, NFC turning on stops running BLE advertising. The notification is
     * refreshed only for ON and OFF and only when notifications are enabled; transitional states
     * return right after the broadcast.
     */
    private final BroadcastReceiver nfcStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (NfcAdapter.ACTION_ADAPTER_STATE_CHANGED.equals(action)) {
                // A missing extra defaults to STATE_OFF, so such an intent is handled as NFC
                // switched off.
                final int state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF);
                NotificationManager mNotificationManager = (NotificationManager) LibEsmartVirtualCard.getCurrentRuntimeContext().getSystemService(Context.NOTIFICATION_SERVICE);

                LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(new Intent(IntentActions.BLE_SERVICE_EVENT).putExtra("NFCState", state));
                switch (state) {
                    case NfcAdapter.STATE_ON:
                        LibSettings.getInstance().setGroupPresent(true);
                        if (LibSettings.getInstance().getCardMode() == CardMode.TOUCH_AS_CARD && isAdvertising()) {
                            stopAdvertising();
                            HolderRegistry.getHolder(SelectableHolder.class).clear();
                        }
                        if (mNotificationManager == null || !LibSettings.getInstance().isNotificationsEnabled()) {
                            return;
                        }
                        break;
                    case NfcAdapter.STATE_OFF:
                        LibSettings.getInstance().setGroupPresent(false);
                        if (LibSettings.getInstance().getCardMode() == CardMode.TOUCH_AS_CARD && !isAdvertising()) {
                            HolderRegistry.getHolder(SelectableHolder.class).clear();
                        }
                        new ServiceStatusTask().submit();
                        if (mNotificationManager == null || !LibSettings.getInstance().isNotificationsEnabled()) {
                            return;
                        }
                        break;
                    default:
                        return;
                }
                mNotificationManager.notify(NotificationHelper.NOTIFICATION_ID, NotificationHelper.createNotification(context));
            }
        }
    };

    /**
     * Set in onCreate when receivers are registered and in teardown or onDestroy when they are
     * removed, so each unregister happens at most once.
     */
    private boolean receiversUnregistered = false;

    private BluetoothGattServer gattServer;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;

    private final IBinder binder = new LocalBinder();

    /**
     * Set only by testCallback.onStartSuccess and never reset on this instance. It gates
     * requestAdvertising and cancelConnections.
     */
    private boolean testAdvertising = false;

    private BluetoothLeAdvertiser advertiser;

    /**
     * True from the moment startAdvertising issues a start until its callback arrives. It blocks
     * overlapping requestAdvertising calls and lets onStartSuccess ignore a start that
     * stopAdvertising cancelled in the meantime.
     */
    private boolean advertisingStarting;

    /**
     * Remembers an active client request so that Bluetooth turning back on repeats it;
     * cancelAdvertising clears it.
     */
    private boolean advertiseRequested = false;

    /**
     * Without enabled notifications the service is not put in the foreground and runs as an
     * ordinary service.
     */
    private void startForegroundNotification() {
        if (LibSettings.getInstance().isNotificationsEnabled()) {
            startForeground(NotificationHelper.NOTIFICATION_ID, NotificationHelper.createNotification(this));
        }
    }

    /**
     * Does the same as onStartCommand; the test advertisement does nothing if onCreate could not
     * open the GATT server.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        startForegroundNotification();
        startTestAdvertising();
        return binder;
    }

    /**
     * Without a Bluetooth manager or adapter no receivers are registered and no server is opened.
     * The advertiser is fetched only when permission is held, and startAdvertising tries again
     * later. updateNfcState opens the GATT server and seeds the group-present flag.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onCreate() {
        super.onCreate();
        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (null != bluetoothManager) {
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (null != bluetoothAdapter) {
                advertiser = hasBluetoothPermission() ? bluetoothAdapter.getBluetoothLeAdvertiser() : null;
                IntentFilter bfilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                registerReceiver(bluetoothStateReceiver, bfilter);
                IntentFilter nfilter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
                registerReceiver(nfcStateReceiver, nfilter);
                LocalBroadcastManager.getInstance(this).registerReceiver(GroupStateReceiver.getInstance().getReceiver(),
                        new IntentFilter(IntentActions.SERVICE_EVENT));
                receiversUnregistered = false;
                advertisingStarting = false;
                updateNfcState();
            }
        }
    }

    /**
     * teardown runs before references are cleared because it still needs the advertiser. The
     * second unregister block covers the case where gattServer was null and teardown skipped it.
     * stopForeground(true) also removes the notification.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        teardown();
        advertiser = null;
        bluetoothAdapter = null;
        bluetoothManager = null;
        if (!receiversUnregistered) {
            unregisterReceiver(bluetoothStateReceiver);
            unregisterReceiver(nfcStateReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(GroupStateReceiver.getInstance().getReceiver());
            receiversUnregistered = true;
        }
        stopForeground(true);
    }

    /**
     * Persists BLE=false under "Settings" and passes warning code 4 to the application delegate.
     */
    private void reportBleFailure() {
        LibEsmartVirtualCard.getCurrentRuntimeContext().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit()
                                             .putBoolean("BLE", false).apply();
        LibEsmartVirtualCard.getApplicationDelegate().onLibraryInitWarning(4);
    }

    /**
     * Idempotent: an existing server returns true at once, so a second call does nothing. A
     * missing permission or a disabled adapter returns false silently; only a null manager or an
     * exception during opening is reported as a failure.
     */
    @SuppressLint("MissingPermission")
    private boolean openGattServer() {
        if (gattServer == null) {
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (hasBluetoothPermission() && adapter != null && adapter.isEnabled()) {
                    LibSettings.getInstance().setScanning(true);
                    if (null != bluetoothManager) {
                        gattServer = bluetoothManager.openGattServer(this, GattServerCallbackHandler.getInstance());
                    } else {
                        reportBleFailure();
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                reportBleFailure();
                return false;
            }
        }
        return true;
    }

    /**
     * Group presence is true only when an NFC adapter exists and is enabled; a null manager or
     * adapter gives false.
     */
    private void updateNfcState() {
        openGattServer();
        NfcManager manager = (NfcManager) LibEsmartVirtualCard.getCurrentRuntimeContext().getSystemService(Context.NFC_SERVICE);
        NfcAdapter mAdapter = null;
        if (manager != null) {
            mAdapter = manager.getDefaultAdapter();
        }
        boolean gps = mAdapter != null && mAdapter.isEnabled();
        LibSettings.getInstance().setGroupPresent(gps);
    }

    /**
     * Builds a connectable, balanced-mode advertisement. If the beaconServiceId resource is
     * non-empty it adds a 23-byte manufacturer payload. It then replaces any earlier copy of the
     * main GATT service and starts advertising; the result arrives in advertiseCallback.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startAdvertising() {
        if(gattServer != null) {
            advertisingStarting = true;
            AdvertiseSettings settings = new AdvertiseSettings.Builder()
                    .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED)
                    .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                    .setConnectable(true)
                    .build();

            AdvertiseData.Builder data = new AdvertiseData.Builder()
                    .setIncludeTxPowerLevel(false)
                    .setIncludeDeviceName(false);
            String serviceIdString = getResources().getString(R.string.beaconServiceId);
            if (serviceIdString.length() > 0) {
                // Bytes 0 and 1 are a fixed prefix and bytes 2 to 17 hold the UUID. For example,
                // 00112233-4455-6677-8899-aabbccddeeff becomes 00 11 22 … ee ff there, because
                // ByteBuffer writes big-endian and the most significant half goes first.
                byte[] manufacturerData = new byte[23];
                manufacturerData[0] = 0x02;
                manufacturerData[1] = 0x15;

                // UUID.fromString throws IllegalArgumentException for a malformed resource string,
                // and nothing here catches it.
                UUID serviceId = UUID.fromString(serviceIdString);
                ByteBuffer serviceIdBytes = ByteBuffer.wrap(new byte[16]);
                serviceIdBytes.putLong(serviceId.getMostSignificantBits());
                serviceIdBytes.putLong(serviceId.getLeastSignificantBits());

                System.arraycopy(serviceIdBytes.array(), 0, manufacturerData, 2, serviceIdBytes.array().length);

                //major, minor, txPower
                manufacturerData[18] = 0x00;
                // Major is written as big-endian 1 in bytes 18 and 19, minor as 0 in bytes 20 and
                // 21.
                manufacturerData[19] = 0x01;

                manufacturerData[20] = 0x00;
                manufacturerData[21] = 0x00;

                manufacturerData[22] = (byte)0xBC;
                data.addManufacturerData(0x004c, manufacturerData);
            }
            AdvertiseData advertiseData = data.build();
            // Any copy left by an earlier start is removed before the fresh service is added, so
            // the server never holds two. If removal fails, clearServices drops every service
            // instead.
            BluetoothGattService service = gattServer.getService(UUID.fromString(GattServiceHolder.serviceId));
            if (advertiser == null && bluetoothAdapter != null) {
                if (hasBluetoothPermission()) {
                    advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
                } else {
                    advertiser = null;
                }
            }
            if (service != null) {
                // A running advertisement is stopped before the service it exposes is replaced.
                if(isAdvertising()) {
                    LibEsmartVirtualCard.Log("Try to stop advertisement ...");
                    advertiser.stopAdvertising(advertiseCallback);
                }
                LibEsmartVirtualCard.Log("Remove previous service: " + service);
                boolean removed = gattServer.removeService(service);
                LibEsmartVirtualCard.Log("Previous service removal result:" + removed);
                if(!removed) {
                    LibEsmartVirtualCard.Log("Try to cleanup all services...");
                    gattServer.clearServices();
                }
            } else {
                LibEsmartVirtualCard.Log("No previous services found");
            }
            // The service is added before advertising starts, so a central that connects can
            // already find it.
            gattServer.addService(GattServiceHolder.getInstance().getService());
            if (advertiser != null) {
                LibEsmartVirtualCard.Log("Try start advertising");
                advertiser.startAdvertising(settings, advertiseData, advertiseCallback);
            } else {
                // No callback will come, so the pending flag is cleared here, or
                // requestAdvertising would refuse from now on.
                advertisingStarting = false;
                reportBleFailure();
                LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(new Intent(IntentActions.BLE_SERVICE_EVENT)
                    .putExtra("BLE_State", 1026));
            }
        }
    }

    /**
     * The platform stop runs only with permission and the adapter ON; services are still cleared
     * whenever a server and an advertiser exist. State is always reset and the notification
     * refreshed. The 1028 broadcast goes out only if advertising was running or starting.
     */
    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void stopAdvertising() {
        if(gattServer != null && advertiser != null) {
            if (hasBluetoothPermission() && bluetoothAdapter != null && bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                if (isAdvertising() || advertisingStarting) {
                    cancelConnections();
                    advertiser.stopAdvertising(advertiseCallback);
                    LibEsmartVirtualCard.Log("Advertising stop");
                    LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(new Intent(IntentActions.BLE_SERVICE_EVENT)
                            .putExtra("BLE_State", 1028));
                }
            }
            gattServer.clearServices();
        }
        advertisingState = 0;
        advertisingStarting = false;
        NotificationManager mNotificationManager = (NotificationManager) LibEsmartVirtualCard.getCurrentRuntimeContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null && LibSettings.getInstance().isNotificationsEnabled()) {
            mNotificationManager.notify(NotificationHelper.NOTIFICATION_ID, NotificationHelper.createNotification(this));
        }
    }

    /**
     * Replaces any earlier secondary service and starts a low-latency, non-connectable
     * advertisement; testCallback handles the result and stops it again on success.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startTestAdvertising() {
        if(gattServer != null) {
            AdvertiseSettings settings = new AdvertiseSettings.Builder()
                    .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                    .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                    .setConnectable(false)
                    .build();

            AdvertiseData.Builder data = new AdvertiseData.Builder()
                    .setIncludeTxPowerLevel(false);
            AdvertiseData advertiseData = data.build();
            // Looked up by this fixed UUID so that a copy left by an earlier start is removed
            // first.
            BluetoothGattService service = gattServer.getService(UUID.fromString("D4879729-D2ED-41E2-A5DA-8BDFC196C184"));
            if (service != null) {
                LibEsmartVirtualCard.Log("Remove previous [test] service: " + service);
                boolean removed = gattServer.removeService(service);
                LibEsmartVirtualCard.Log("Previous [test] service removal result:" + removed);
                if(!removed) {
                    LibEsmartVirtualCard.Log("Try to cleanup all [test] services...");
                    gattServer.clearServices();
                }
            } else {
                LibEsmartVirtualCard.Log("No previous [test] services found");
            }
            gattServer.addService(GattServiceHolder.getInstance().getSecondaryService());
            if (advertiser == null) {
                advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
            }
            if (advertiser != null) {
                LibEsmartVirtualCard.Log("Try start advertising [test]");
                advertiser.startAdvertising(settings, advertiseData, testCallback);
            } else {
                reportBleFailure();
                LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(new Intent(IntentActions.BLE_SERVICE_EVENT)
                    .putExtra("BLE_State", 1026));
            }
        }
    }

    /**
     * Stops the test advertisement and clears every GATT service, which removes the secondary
     * service as well.
     */
    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void stopTestAdvertising() {
        if(gattServer != null && advertiser != null) {
            if (hasBluetoothPermission() && bluetoothAdapter != null && bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                advertiser.stopAdvertising(testCallback);
                LibEsmartVirtualCard.Log("Advertising [test] stop");
            }
            gattServer.clearServices();
        }
    }

    /**
     * On failure testAdvertising stays false, so requestAdvertising keeps returning false. On
     * success it marks the test passed, persists BLE=true, broadcasts 1027 and refreshes the
     * notification, then ends the test advertisement at once.
     */
    private AdvertiseCallback testCallback = new AdvertiseCallback() {
        @Override
        public void onStartFailure(int errorCode) {
            reportBleFailure();
            LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(new Intent(IntentActions.BLE_SERVICE_EVENT)
                    .putExtra("BLE_State", 1026));
            LibEsmartVirtualCard.Log("Advertising [test] failed:" + errorCode);
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            testAdvertising = true;
            LibEsmartVirtualCard.getCurrentRuntimeContext().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putBoolean("BLE", true).apply();
            LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(new Intent(IntentActions.BLE_SERVICE_EVENT)
                    .putExtra("BLE_State", 1027));
            NotificationManager mNotificationManager = (NotificationManager) LibEsmartVirtualCard.getCurrentRuntimeContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null && LibSettings.getInstance().isNotificationsEnabled()) {
                mNotificationManager.notify(NotificationHelper.NOTIFICATION_ID, NotificationHelper.createNotification(EngineService.this));
            }
            LibEsmartVirtualCard.Log("Advertising [test] started");
            stopTestAdvertising();
        }
    };

    /**
     * Error code 0 and ADVERTISE_FAILED_ALREADY_STARTED are only logged; any other code is
     * reported and broadcast with "BLE_State_Code". A success that arrives after
     * advertisingStarting was cleared is ignored, so a start cancelled by stopAdvertising never
     * sets the state to 1. The flag is cleared last, after state, preferences, reader cleanup,
     * notification and broadcast.
     */
    private AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            advertisingStarting = false;
            if (errorCode != 0 &&
                errorCode != AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED) {
                reportBleFailure();
                LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(new Intent(IntentActions.BLE_SERVICE_EVENT)
                        .putExtra("BLE_State", 1026)
                        .putExtra("BLE_State_Code", errorCode));
            }
            LibEsmartVirtualCard.Log("Advertising failed:" + errorCode);
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            if (!advertisingStarting) {
                return;
            }
            advertisingState = 1;
            LibEsmartVirtualCard.getCurrentRuntimeContext().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putBoolean("BLE", true).apply();
            ManagerRegistry.get(ReaderManager.class).scheduleCleanup();
            NotificationManager mNotificationManager = (NotificationManager) LibEsmartVirtualCard.getCurrentRuntimeContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null && LibSettings.getInstance().isNotificationsEnabled()) {
                mNotificationManager.notify(NotificationHelper.NOTIFICATION_ID, NotificationHelper.createNotification(EngineService.this));
            }

            LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(new Intent(IntentActions.BLE_SERVICE_EVENT)
                    .putExtra("BLE_State", 1025));
            LibEsmartVirtualCard.Log("Advertising started");
            advertisingStarting = false;
        }
    };

    public boolean isAdvertising() {
        return advertisingState == 1;
    }

    /**
     * Returns false while a start is pending, when the server cannot be opened, or before the test
     * has succeeded. After the test it returns true even when nothing starts. For example, with
     * NFC present in TOUCH_AS_CARD mode it returns true and advertiseRequested is not set. Even
     * when it starts, true means the request was issued, not that advertising is running.
     */
    public boolean requestAdvertising() {
        if (advertisingStarting || !openGattServer()) {
            return false;
        }
        if (testAdvertising) {
            if (!LibSettings.getInstance().isGroupPresent() || LibSettings.getInstance().getCardMode() == CardMode.HANDS_FREE) {
                advertiseRequested = true;
                startAdvertising();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The request flag is cleared first so that Bluetooth turning back on does not restart
     * advertising.
     */
    public void cancelAdvertising() {
        advertiseRequested = false;
        stopAdvertising();
    }

    /**
     * Null before the server is opened, after teardown, and after Bluetooth turns off.
     */
    public BluetoothGattServer getGattServer() {
        return gattServer;
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed; the intent is not
     * used here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        startTestAdvertising();
        return START_STICKY;
    }

    /**
     * Runs teardown when clients unbind. Returning true asks the system to call onRebind on a
     * later bind, and this class does not override it.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        LibEsmartVirtualCard.Log("Unbind from service");
        teardown();
        return true;
    }

    /**
     * Package-private so ServiceControlReceiver can set it directly. It becomes true when
     * advertising is toggled off while running.
     */
    boolean resumeRequested;

    public boolean isResumeRequested() {
        return resumeRequested;
    }
}
