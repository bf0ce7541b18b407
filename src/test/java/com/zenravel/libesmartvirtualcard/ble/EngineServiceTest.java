/*
 * Drives the library's BLE engine end to end under Robolectric, with the test playing the reader's
 * part. setUp resets the library's statics by reflection and starts the library on this test's
 * application. It then imports the card, enables its group and binds EngineService by handing
 * Robolectric that service's binder, and waits until advertising runs. Reader requests are fed
 * straight into the GATT server callback that the RecordingGattServer shadow holds. The library's
 * answers are read back from the notifications that shadow records, and its broadcasts are
 * collected in events and awaited by action and predicate.
 */
package com.zenravel.libesmartvirtualcard.ble;

import static com.zenravel.libesmartvirtualcard.LibEsmartVirtualCardTest.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.AdvertiseData;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenravel.libesmartvirtualcard.LibEsmartVirtualCardTest;
import com.zenravel.libesmartvirtualcard.R;
import com.zenravel.libesmartvirtualcard.controller.LibSettings;
import com.zenravel.libesmartvirtualcard.controller.ble.EngineService;
import com.zenravel.libesmartvirtualcard.controller.ble.EngineServiceConnector;
import com.zenravel.libesmartvirtualcard.controller.database.DatabaseManager;
import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;
import com.zenravel.libesmartvirtualcard.external.CardMode;
import com.zenravel.libesmartvirtualcard.external.DataProvider;
import com.zenravel.libesmartvirtualcard.external.IntentActions;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.SecureSession;
import com.zenravel.libesmartvirtualcard.model.store.HolderRegistry;
import com.zenravel.libesmartvirtualcard.util.HexUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGattServer;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import ru.lanvinia.argus.utils.App;
import ru.lanvinia.argus.utils.esmart.ESmart;

/**
 * BLE hands-free: the student's virtual card set up as the app does it (ESmart.writeSettings, enableGroup), then the
 * app's next start binds EngineService, which serves readers over GATT.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineServiceTest.RecordingGattServer.class)
public class EngineServiceTest {
    /**
     * Card number written in setUp; its first two bytes, 0x12 and 0xAB, come back complemented in
     * the auth frame checked below.
     */
    private static final String CARD = "12AB34CD";
    /**
     * A 10-byte group id as 20 hex characters; its first 5 bytes (10 characters) name the group in
     * the 0x89 messages.
     */
    private static final String GROUP = "41524755530000000000";
    /**
     * UUID of the characteristic that write() sends every reader message to.
     */
    private static final String WRITE = "66F3DF49-237D-40C9-9917-6FDFDF7EECCD";

    /** The Bluetooth stack's side: accepts responses and records what the server notifies. */
    @Implements(BluetoothGattServer.class)
    public static class RecordingGattServer extends ShadowBluetoothGattServer {
        /**
         * Static and thread-safe, so the polling test can read it while notifications are added;
         * setUp and write() clear it because it outlives each test and each message.
         */
        static final List<byte[]> sent = new CopyOnWriteArrayList<>();

        /**
         * Keeps a copy of the value at notify time, so a later value set on the same
         * characteristic cannot change what was recorded; returning true makes the notification
         * count as sent.
         */
        @Implementation
        protected boolean notifyCharacteristicChanged(BluetoothDevice device, BluetoothGattCharacteristic c, boolean confirm) {
            sent.add(c.getValue().clone());
            return true;
        }

        /**
         * Delegates so the base shadow still records the response that getResponses() returns,
         * then reports success.
         */
        @Override
        @Implementation
        protected boolean sendResponse(BluetoothDevice device, int requestId, int status, int offset, byte[] value) {
            super.sendResponse(device, requestId, status, offset, value);
            return true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every broadcast of the three actions registered in setUp, in arrival order; indexOf depends
     * on that order.
     */
    private final List<Intent> events = new CopyOnWriteArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            events.add(intent);
        }
    };
    /**
     * Controller of the service instance created in setUp; tearDown unbinds and destroys it.
     */
    private ServiceController<EngineService> engine;
    /**
     * The connected client used for every GATT request; its address is expected back as READER_ID.
     */
    private BluetoothDevice reader;

    @Before
    public void setUp() throws Exception {
        // Includes BLUETOOTH_ADVERTISE and BLUETOOTH_CONNECT, the runtime permissions that newer
        // API levels require for advertising and GATT.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.NFC);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        IntentFilter filter = new IntentFilter(IntentActions.BLE_SERVICE_EVENT);
        filter.addAction(IntentActions.IMPORT_STATUS_UPDATE);
        filter.addAction(IntentActions.NEAREST_READER_SELECTED);
        // Registered before the library starts, so early events such as the 1027 state are also
        // collected.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
        RecordingGattServer.sent.clear();

        // the student's screen: library started, card imported and its group enabled
        reset();
        ((App) app).initEsmart();
        idleUntil(() -> LibSettings.getInstance().getInitState() == LibEsmartVirtualCard.LibraryInitState.READY);
        Robolectric.setupContentProvider(DataProvider.class, app.getString(R.string.authority));
        ESmart.writeSettings(app, CARD);
        // Waits for the import broadcast whose EXTRA_RETURN_RESULT is 2 before the group is
        // enabled.
        await(IntentActions.IMPORT_STATUS_UPDATE, i -> i.getIntExtra(Intent.EXTRA_RETURN_RESULT, 0) == 2);
        ESmart.enableGroup(app, GROUP);
        ESmart.saveInitVirtualCard(app, CARD);

        // the app's next start: the library binds EngineService (the system hands over its binder)
        engine = Robolectric.buildService(EngineService.class);
        Intent bind = new Intent(app, EngineService.class);
        // Robolectric does not start a service on bindService by itself; mapping the bind intent
        // to the created service's binder makes the library's bind connect to this very instance,
        // which the first test checks with assertSame.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, EngineService.class), engine.create().get().onBind(bind));
        // Running onCreate again stands for the app's next start, where the library binds the
        // service.
        app.onCreate();
        idleUntil(() -> EngineServiceConnector.getService() != null);
        LibEsmartVirtualCard.switchAdvertiseByActiveGroupCondition(); // as MainActivity does on BLE_State 1027
        idleUntil(LibEsmartVirtualCard::isAdvertisementStarted);
        reader = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:FF:EE:00:00:17");
    }

    @After
    public void tearDown() {
        // engine is still null if setUp failed before buildService.
        if (engine != null) engine.unbind().destroy();
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
    }

    @Test
    public void bleStartOpensGattServerAndAdvertises() throws Exception {
        assertSame(engine.get(), EngineServiceConnector.getService());
        // The library records BLE as on in the Settings preferences.
        assertTrue(app.getSharedPreferences("Settings", 0).getBoolean("BLE", false));
        // The GATT service under the resource id must carry all three characteristics.
        BluetoothGattService service = engine.get().getGattServer().getService(UUID.fromString(app.getString(R.string.bleServiceId)));
        assertNotNull(service.getCharacteristic(UUID.fromString("ACD17718-CE59-4E0A-A36F-8C3F969B8CBE")));
        assertNotNull(service.getCharacteristic(UUID.fromString(WRITE)));
        assertNotNull(service.getCharacteristic(UUID.fromString("6DD5706E-0208-469A-8572-0FF0D4185680")));
        // the test advertisement passed (1027) before connectable advertising started (1025)
        int test = indexOf(i -> i.getIntExtra("BLE_State", 0) == 1027);
        // indexOf returns -1 for a missing event, so test >= 0 is checked before the order
        // comparison.
        assertTrue(test >= 0 && test < indexOf(i -> i.getIntExtra("BLE_State", 0) == 1025));

        AdvertiseData data = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeAdvertiser()).getLastAdvertisingData();
        byte[] beacon = data.getManufacturerSpecificData().get(0x004c);
        UUID id = UUID.fromString(app.getString(R.string.beaconServiceId));
        // Writing the most significant bits first gives the UUID's bytes in its text order.
        byte[] uuid = ByteBuffer.allocate(16).putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits()).array();
        // Expected payload: 0215, then the 16 UUID bytes, then 00010000BC.
        assertEquals("0215" + hex(uuid) + "00010000BC", hex(beacon));
    }

    @Test
    public void readerMessagesGetAnswersForEnabledGroup() throws Exception {
        BluetoothGattServerCallback gatt = server().getGattServerCallback();
        // The connection must be known to the server before it takes requests.
        server().notifyConnection(reader);
        BluetoothGattService service = engine.get().getGattServer().getService(UUID.fromString(app.getString(R.string.bleServiceId)));
        // {1, 0} is the standard enable-notifications value for the characteristic's first
        // descriptor; the first recorded response echoes it.
        gatt.onDescriptorWriteRequest(reader, 1, service.getCharacteristic(UUID.fromString("ACD17718-CE59-4E0A-A36F-8C3F969B8CBE"))
                .getDescriptors().get(0), false, true, 0, new byte[]{1, 0});
        assertArrayEquals(new byte[]{1, 0}, server().getResponses().get(0));

        // A 0x87 message carrying the text "1.2.3" is answered AF and also broadcast as
        // READER_VERSION.
        assertEquals("AF", write("87" + hex("1.2.3".getBytes())));
        assertEquals("1.2.3", await(IntentActions.BLE_SERVICE_EVENT, i -> i.hasExtra("READER_VERSION")).getStringExtra("READER_VERSION"));
        assertEquals("A4", write("81C4" + hex("G1".getBytes()) + "00"));

        // group lookup: the user id goes out as a legacy frame seeded with the reader's 3 bytes
        byte[] auth = HexUtils.hexToBytes(write("84" + GROUP + "0A0B0C"));
        assertEquals(20, auth.length);
        assertEquals("000000", hex(new byte[]{auth[0], auth[1], auth[2]}));
        assertEquals((byte) ~0x0A, auth[3]);
        assertEquals((byte) ~0x12, auth[14]);
        assertEquals((byte) ~0xAB, auth[5]);
        Intent sent = await(IntentActions.BLE_SERVICE_EVENT, i -> i.getBooleanExtra("EXTRA_USER_ID_SENT", false));
        assertEquals(GROUP, sent.getStringExtra("EXTRA_GROUP_ID"));

        // nearest reader, continuous RSSI: zone info (tap and notification areas of the group)
        LibEsmartVirtualCard.lockOnNearestReader();
        assertEquals(reader.getAddress(), await(IntentActions.NEAREST_READER_SELECTED, i -> true).getStringExtra("READER_ID"));
        LibEsmartVirtualCard.setContinuousRssi(true);
        // Once continuous RSSI is on, the library sends this notification without a request, so
        // next() only waits for it.
        assertEquals("AD08F0FA0A14", next());
        LibEsmartVirtualCard.setCardMode(CardMode.HANDS_FREE);
        // After the switch to HANDS_FREE, only the bytes after AD08 differ from the previous
        // notification (F0FA becomes FA00).
        assertEquals("AD08FA000A14", next());

        // Cleared so await matches only the event caused by the next message, not the earlier
        // EXTRA_USER_ID_SENT.
        events.clear();
        assertEquals("AF", write("9000010A"));
        assertTrue(await(IntentActions.BLE_SERVICE_EVENT, i -> i.hasExtra("EXTRA_USER_ID_SENT")).getBooleanExtra("EXTRA_USER_ID_SENT", false));
        // a reader that names the group by its 5 bytes (0x89, auto-connect flag) gets the user id
        events.clear();
        // Layout: C4, 010203, 00, the group's first 5 bytes, the reader's 3 bytes, then the flag;
        // the notification returned here is not checked, only the event.
        write("89C4" + "010203" + "00" + GROUP.substring(0, 10) + "0A0B0C" + "02");
        assertEquals(GROUP, await(IntentActions.BLE_SERVICE_EVENT, i -> i.getBooleanExtra("EXTRA_USER_ID_SENT", false)).getStringExtra("EXTRA_GROUP_ID"));
        // a reader of an unknown group: roaming, status request with the zone header
        assertEquals("AF", write("89C4" + "010203" + "00" + "0102030405" + "0A0B0C" + "01").substring(0, 2));
    }

    @Test
    public void notificationActionStopsAndRestartsAdvertising() throws Exception {
        PendingIntent stop = action(R.string.ble_stop);
        assertTrue(shadowOf(stop).isImmutable()); // API 31+ refuses a notification's PendingIntent without a mutability flag
        stop.send();
        idleUntil(() -> !LibEsmartVirtualCard.isAdvertisementStarted());
        // The 1028 state event must follow once advertising has stopped.
        await(IntentActions.BLE_SERVICE_EVENT, i -> i.getIntExtra("BLE_State", 0) == 1028);
        action(R.string.ble_start).send();
        idleUntil(LibEsmartVirtualCard::isAdvertisementStarted);
    }

    /** The start/stop action of the library's status notification, once it shows the given label. */
    private PendingIntent action(int label) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Action[] found = new Notification.Action[1];
        idleUntil(() -> {
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if (n.actions != null && app.getString(label).contentEquals(n.actions[0].title)) found[0] = n.actions[0];
            }
            return found[0] != null;
        });
        return found[0].actionIntent;
    }

    private RecordingGattServer server() {
        // The config registers RecordingGattServer, so extracting the shadow of the service's
        // server yields that type.
        return Shadow.extract(engine.get().getGattServer());
    }

    /** The reader writes a message; returns the notification the library answers with. */
    private String write(String message) throws Exception {
        // Cleared so next() returns the answer to this message, not a leftover notification.
        RecordingGattServer.sent.clear();
        BluetoothGattCharacteristic c = engine.get().getGattServer().getService(UUID.fromString(app.getString(R.string.bleServiceId)))
                .getCharacteristic(UUID.fromString(WRITE));
        // Sent as request id 1 with a response needed, at offset 0.
        server().notifyOnCharacteristicWriteRequest(reader, 1, c, false, true, 0, HexUtils.hexToBytes(message));
        return next();
    }

    /** The next notification, acknowledged as the stack does (which hands on its broadcast). */
    private String next() throws Exception {
        // Removes the oldest recorded notification, so answers are read in the order they were
        // sent.
        idleUntil(() -> !RecordingGattServer.sent.isEmpty());
        byte[] data = RecordingGattServer.sent.remove(0);
        server().getGattServerCallback().onNotificationSent(reader, BluetoothGatt.GATT_SUCCESS);
        // Idling after the callback delivers what the library posts in reply to the
        // acknowledgement before this method returns.
        shadowOf(Looper.getMainLooper()).idle();
        return hex(data);
    }

    /** The library's statics outlive a test: start it anew on this test's application. */
    private static void reset() throws Exception {
        Thread.sleep(300); // the app's own start (App.onCreate) runs its init task first
        // The open database is closed before its session is dropped, so the next start opens its
        // own.
        if (DatabaseManager.getSession() != null) DatabaseManager.getSession().getDatabase().close();
        set(DatabaseManager.class, "session", null);
        set(LibSettings.class, "instance", null);
        set(SecureSession.class, "instance", null);
        set(EngineServiceConnector.class, "service", null);
        set(EngineService.class, "advertisingState", 0);
        // The field names must match the library's private statics; getDeclaredField throws
        // NoSuchFieldException otherwise.
        ManagerRegistry.clearAll();
        HolderRegistry.clear();
    }

    /**
     * Sets a static field, private ones included, through a null target; passing a non-static
     * field name would fail.
     */
    private static void set(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private int indexOf(Predicate<Intent> match) {
        // Position of the first matching event, or -1 when none matches.
        for (int i = 0; i < events.size(); i++) if (match.test(events.get(i))) return i;
        return -1;
    }

    private Intent await(String action, Predicate<Intent> match) throws Exception {
        // Delegates to the shared helper with this test's events list.
        return LibEsmartVirtualCardTest.await(events, action, match);
    }

    private static String hex(byte[] bytes) {
        // Assertions compare against uppercase hex, so this conversion must produce uppercase.
        return HexUtils.toHexString(bytes, 0, bytes.length);
    }
}
