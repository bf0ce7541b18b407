/*
 * Runs the virtual-card library under Robolectric with a plain Application. setUp grants the
 * Bluetooth, NFC and storage permissions and the host card emulation feature, and registers a
 * receiver that collects the library's local broadcasts. Every test first calls start, which nulls
 * the library's static holders by reflection, clears its registries and initialises it again.
 * importXml and await then poll the collected intents while idling the main looper. apdu sends
 * commands to the NFC service that connectCard binds, so connectCard must run before any apdu
 * call.
 */
package com.zenravel.libesmartvirtualcard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.*;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.*;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenravel.libesmartvirtualcard.controller.DataProviderRel;
import com.zenravel.libesmartvirtualcard.controller.LibSettings;
import com.zenravel.libesmartvirtualcard.controller.database.DatabaseManager;
import com.zenravel.libesmartvirtualcard.controller.manager.*;
import com.zenravel.libesmartvirtualcard.external.*;
import com.zenravel.libesmartvirtualcard.model.GroupRel;
import com.zenravel.libesmartvirtualcard.model.SecureSession;
import com.zenravel.libesmartvirtualcard.model.store.HolderRegistry;
import com.zenravel.libesmartvirtualcard.util.HexUtils;

import org.ini4j.Ini;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.spongycastle.asn1.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.security.interfaces.RSAPublicKey;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The virtual-card library on its own: a plain Application, a recording delegate, and a fresh
 * start of the library (its statics outlive one test) in every test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibEsmartVirtualCardTest {
    /**
     * The group id as the library reports it: the 10-digit identifier "4152475553" written in the
     * import XML, followed by zeros up to 20 digits.
     */
    private static final String GROUP = "41524755530000000000";
    /**
     * An 8-byte user id whose bytes are all distinct, so each place it shows up in a decrypted
     * answer can be matched exactly.
     */
    private static final String USER_ID = "0102030405060708";
    private static final String NFC_KEY = "FFEEDDCCBBAA99887766554433221100";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write lists let await iterate over them while new entries are added, without a
     * ConcurrentModificationException.
     */
    private final List<Intent> events = new CopyOnWriteArrayList<>();
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final List<byte[]> answers = new CopyOnWriteArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            events.add(intent);
        }
    };
    /**
     * Each delegate callback is recorded as a string, so a test can compare the whole sequence,
     * for example ["warning 4", "finish"].
     */
    private final LibraryDelegate delegate = new LibraryDelegate() {
        public Context getApplicationContext() { return app; }
        public void onLibraryInitFinish() { calls.add("finish"); }
        public void onLibraryInitWarning(int code) { calls.add("warning " + code); }
        public void onLibraryInitFailed(int code) { calls.add("failed " + code); }
    };
    /**
     * Set by connectCard. apdu sends through it, so it is null until connectCard has run.
     */
    private Messenger card;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.NFC, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Turning on host card emulation, together with the permissions above, comes before any
        // start, because init runs inside each test.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
        // The three actions the tests wait for: import status, service events and export results.
        IntentFilter filter = new IntentFilter(IntentActions.IMPORT_STATUS_UPDATE);
        filter.addAction(IntentActions.SERVICE_EVENT);
        filter.addAction(IntentActions.EXPORT_RESULT);
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
    }

    @After
    public void tearDown() {
        // Unregistering stops the receiver from collecting intents sent during later tests.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
    }

    @Test
    public void initUnlocksWithPinAndCountsWrongPin() throws Exception {
        // A start without a PIN ends READY, with warning 4 sent before finish.
        start(null);
        assertEquals(Arrays.asList("warning 4", "finish"), calls);
        assertEquals(LibEsmartVirtualCard.LibraryInitState.READY, LibSettings.getInstance().getInitState());

        // "1234" is not the current PIN, so init reports failed 1 and the "Pin" preferences count
        // one wrong try.
        start("1234".getBytes());
        assertEquals(Arrays.asList("failed 1"), calls);
        assertEquals(1, app.getSharedPreferences("Pin", 0).getInt("Count", 0));

        start(null);
        // The initial PIN is read from the DBPIN string resource. A wrong old PIN is refused, and
        // the right one sets "5678".
        byte[] dbPin = app.getString(app.getResources().getIdentifier("DBPIN", "string", app.getPackageName())).getBytes();
        assertEquals(LibEsmartVirtualCard.FAILURE_PIN_WRONG, LibEsmartVirtualCard.setNewPIN("1234".getBytes(), "5678".getBytes()));
        assertEquals(LibEsmartVirtualCard.FAILURE_NO, LibEsmartVirtualCard.setNewPIN(dbPin, "5678".getBytes()));

        start(null);
        // Once a new PIN is set, a start without a PIN fails with code 3.
        assertEquals(Arrays.asList("failed 3"), calls);
        start("5678".getBytes());
        assertEquals(Arrays.asList("warning 4", "finish"), calls);
        // A default of -1 shows that the count was written back as 0 after the right PIN, not
        // removed.
        assertEquals(0, app.getSharedPreferences("Pin", 0).getInt("Count", -1));
    }

    @Test
    public void importStoresGroupsAndReaders() throws Exception {
        start(null);
        // Import type 1 stores the group's RSA key data. Result 2 means success, and the group id
        // comes back padded to the full 20 digits.
        Intent done = importXml(1, keyXml(rsa()));
        assertEquals(2, done.getIntExtra(Intent.EXTRA_RETURN_RESULT, 0));
        assertEquals(GROUP, done.getStringExtra("EXTRA_GROUP_ID"));
        assertNotNull(group().getKeyData());

        // Import type 2, the list, sets the user id, exchange version and enabled flag, and adds
        // reader 0A0B0C under the same group.
        done = importXml(2, listXml(0));
        assertEquals(2, done.getIntExtra(Intent.EXTRA_RETURN_RESULT, 0));
        assertEquals(GROUP, done.getStringExtra("EXTRA_GROUP_ID"));
        GroupRel group = group();
        assertEquals(USER_ID, str(group.getUserId()));
        assertEquals("2.0", group.getExchangeVersion());
        assertTrue(group.isEnabled());
        assertEquals(GROUP, ManagerRegistry.get(ReaderManager.class).findReader("0A0B0C").getGroupId());

        // Cut-off XML ends with result 3 and a message that starts with the parsing error text.
        done = importXml(2, "<ImportList version=\"2.0\"><Group identifier=\"41\">");
        assertEquals(3, done.getIntExtra(Intent.EXTRA_RETURN_RESULT, 0));
        assertTrue(done.getStringExtra(IntentActions.IMPORT_ERROR_MESSAGE).startsWith("Import data parsing error"));
    }

    @Test
    public void cardAnswersReaderThroughNfc() throws Exception {
        start(null);
        // Sending the user id is switched on before the import and the group is enabled through
        // the app's own ESmart, so the card answers with this group's data.
        LibEsmartVirtualCard.setUserIdSendEnabled(true);
        importXml(2, listXml(0));
        ru.lanvinia.argus.utils.esmart.ESmart.enableGroup(app, GROUP);
        connectCard();

        // Selects the application by the identifier held in the APDU string resource, then the
        // "TLV-1.0" file by its hex bytes.
        assertEquals("9000", apdu("00A4040009" + app.getString(R.string.APDU)));
        assertEquals("9000", apdu("00A4000007" + str("TLV-1.0".getBytes())));
        // Lc 0A is 10 bytes, exactly the 20 hex digits of GROUP.
        assertEquals("9000", apdu("00DA00000A" + GROUP));
        String seed = "1122334455667788";
        // Lc 1C is 28 bytes: tag 5C with length 08 and the 8-byte seed, plus tag 5E with length 10
        // and 16 bytes, so 2+8+2+16.
        assertEquals("9000", apdu("00D000001C" + "5C08" + seed + "5E10" + "000102030405060708090A0B0C0D0E0F"));
        String read = apdu("00B0000000");
        // The read answer has 42 hex digits: "000001" (the keyVersion from the list XML), 32
        // digits of ciphertext and 9000.
        assertTrue(read, read.startsWith("000001") && read.endsWith("9000") && read.length() == 42);
        // The 16-byte block is decrypted with the NFC key, and the IV is the 8-byte seed written
        // twice.
        byte[] message = aes(Cipher.DECRYPT_MODE, hex(read.substring(6, 38)), hex(NFC_KEY), hex(seed + seed));
        // Bytes 4 to 12 hold the user id, and bytes 12 to 16 hold the CRC32 of bytes 0 to 12,
        // big-endian.
        assertEquals(USER_ID, str(Arrays.copyOfRange(message, 4, 12)));
        CRC32 crc = new CRC32();
        crc.update(message, 0, 12);
        assertEquals(String.format("%08X", crc.getValue()), str(Arrays.copyOfRange(message, 12, 16)));

        // secure family: challenge, secure message, then the user id under tag B
        byte[] zero = new byte[16];
        // The bytes are A0 70 01 02 02 AA BB, so the data is AABB. The answer starts with 90 and
        // is followed by an encrypted MAC key.
        String challenge = apdu("A07001020" + "2AABB");
        assertEquals("90", challenge.substring(0, 2));
        byte[] macKey = aes(Cipher.DECRYPT_MODE, hex(challenge.substring(2)), hex(NFC_KEY), zero);
        byte[] serverRandom = hex("F0E1D2C3B4A5968778695A4B3C2D1E0F");
        byte[] proof = new byte[32];
        System.arraycopy(serverRandom, 0, proof, 0, 16);
        // The proof is the server random followed by the MAC key rotated left by one byte: bytes 1
        // to 15, then byte 0.
        System.arraycopy(macKey, 1, proof, 16, 15);
        proof[31] = macKey[0];
        String answer = apdu("A072" + str(aes(Cipher.ENCRYPT_MODE, proof, hex(NFC_KEY), zero)));
        // 66 hex digits are the 2-digit status plus 32 encrypted bytes.
        assertEquals(66, answer.length());
        byte[] block = aes(Cipher.DECRYPT_MODE, hex(answer.substring(2)), hex(NFC_KEY), zero);
        // Bytes 4 to 20 hold the server random rotated left by one byte, F0E1…0F becoming E1…0FF0,
        // and bytes 26 to 28 echo the AABB sent with the challenge.
        assertEquals("E1D2C3B4A5968778695A4B3C2D1E0FF0", str(Arrays.copyOfRange(block, 4, 20)));
        assertEquals("AABB", str(Arrays.copyOfRange(block, 26, 28)));
        String data = apdu("A033");
        // The A033 data is decrypted with the session's tag B key and begins with two zero bytes
        // followed by the user id.
        byte[] plain = aes(Cipher.DECRYPT_MODE, hex(data.substring(2)), SecureSession.getInstance().getTagB(), zero);
        assertEquals("0000" + USER_ID, str(Arrays.copyOfRange(plain, 0, 10)));

        // Commands the card does not handle: class 00 and A0 give 6D00, and class 80 gives 6E00.
        assertEquals("6D00", apdu("00CA0000"));
        assertEquals("6E00", apdu("80CA0000"));
        assertEquals("6D00", apdu("A0CA0000"));
    }

    @Test
    public void providerServesCardDataProfilesAndGroups() throws Exception {
        start(null);
        String authority = app.getString(R.string.authority);
        // The provider is registered under the library's authority string, so the uri helper's
        // addresses reach it.
        Robolectric.setupContentProvider(DataProvider.class, authority);
        ContentResolver resolver = app.getContentResolver();
        ContentValues buffer = new ContentValues();
        buffer.put(DataProviderRel.BUFFER_DATA, hex("0102030405060708"));
        resolver.insert(uri(DataProviderRel.CARD_DATA_CONTENT), buffer);
        connectCard();
        // 00B0 with P1P2 0002 and Le 04 reads 4 bytes from offset 2 of the 8-byte buffer,
        // 03040506, followed by 9000.
        assertEquals("030405069000", apdu("00B0000204"));
        byte[] longer = new byte[0x90];
        for (int i = 0; i < longer.length; i++) longer[i] = (byte) i;
        buffer.put(DataProviderRel.BUFFER_DATA, longer);
        resolver.insert(uri(DataProviderRel.CARD_DATA_CONTENT), buffer);
        // Inserting again replaces the buffer with bytes 0x00 to 0x8F. Offset 0x0080 therefore
        // returns 80818283.
        assertEquals("808182839000", apdu("00B0008004"));

        CardProfile profile = new CardProfile();
        profile.setName("Pool");
        profile.setData(hex("A1A2A3"));
        profile.setKey(hex(NFC_KEY));
        resolver.insert(uri(DataProviderRel.CARD_COMPLETE_CONTENT), CardProfile.instanceToValues(profile));
        Cursor cards = resolver.query(uri(DataProviderRel.CARDS_LIST_CONTENT), null, null, null, null);
        assertTrue(cards.moveToFirst());
        String id = String.valueOf(CardProfile.getId(cards));
        cards.close();
        Cursor card = resolver.query(uri(DataProviderRel.CARD_COMPLETE_CONTENT), null, null, new String[]{id}, null);
        assertTrue(card.moveToFirst());
        CardProfile stored = CardProfile.buildInstanceFromCursor(card);
        card.close();
        assertEquals("Pool", stored.getName());
        assertArrayEquals(hex("A1A2A3"), stored.getData());
        // Deleting on the list address with no arguments leaves no card profiles.
        resolver.delete(uri(DataProviderRel.CARDS_LIST_CONTENT), null, null);
        assertEquals(0, count(resolver.query(uri(DataProviderRel.CARDS_LIST_CONTENT), null, null, null, null)));

        importXml(2, listXml(0));
        Cursor groups = resolver.query(uri(DataProviderRel.GROUPS_LIST), null, null, null, null);
        assertTrue(groups.moveToFirst());
        assertEquals(GROUP, Group.buildInstanceFromCursor(groups).getGroupId());
        groups.close();
        // Events are cleared first, so the GROUP_DELETED event awaited next can only come from
        // this delete.
        events.clear();
        resolver.delete(uri(DataProviderRel.GROUP_COMPLETE_CONTENT), null, new String[]{GROUP});
        await(IntentActions.SERVICE_EVENT, i -> i.hasExtra(IntentActions.GROUP_DELETED));
        assertEquals(0, count(resolver.query(uri(DataProviderRel.GROUPS_LIST), null, null, null, null)));
    }

    @Test
    public void exportEncryptsInstallKeyForGroup() throws Exception {
        // The export writes the installation file to external storage, so storage is reported as
        // mounted before start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start(null);
        KeyPair keys = rsa();
        importXml(1, keyXml(keys));
        LibEsmartVirtualCard.doExport(GROUP);
        byte[] sealed = await(IntentActions.EXPORT_RESULT, i -> true).getByteArrayExtra(Intent.EXTRA_RETURN_RESULT);
        // 512 bytes are two 256-byte blocks, each encrypted with the 2048-bit public key.
        assertEquals(512, sealed.length);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        byte[] first = rsa.doFinal(sealed, 0, 256);
        byte[] message = Arrays.copyOf(first, 256);
        // The first block's plaintext can be shorter than 256 bytes. The message is that plaintext
        // followed by as many leading bytes of the second plaintext as it takes to reach 256.
        System.arraycopy(rsa.doFinal(sealed, 256, 256), 0, message, first.length, 256 - first.length);

        // The install id written to the .isbc/INSTALLATION INI file must equal the one in the
        // "Install" preferences.
        String installId = new Ini(new File(Environment.getExternalStorageDirectory(), ".isbc/INSTALLATION")).get("INSTALL", "INSTALL_ID");
        assertEquals(installId, app.getSharedPreferences("Install", 0).getString("INSTALL_ID", null));
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        // The layout checked below: bytes 176 to 208 are the SHA-256 of the install id, bytes 208
        // to 224 the stored KEY, and bytes 224 to 256 the SHA-256 of bytes 0 to 224.
        assertArrayEquals(sha.digest(installId.getBytes()), Arrays.copyOfRange(message, 176, 208));
        assertArrayEquals(android.util.Base64.decode(app.getSharedPreferences("Install", 0).getString("KEY", ""), 0),
                Arrays.copyOfRange(message, 208, 224));
        assertArrayEquals(sha.digest(Arrays.copyOf(message, 224)), Arrays.copyOfRange(message, 224, 256));
        assertTrue(group().getKeyDataGenerateDateTime() > 0);
    }

    @Test
    public void expiredGroupIsMarkedAndShutdownShowsStatus() throws Exception {
        start(null);
        importXml(1, keyXml(rsa()));
        // listXml(1) adds expire="1", and the fast check strategy then reports the group as
        // expired without a long wait.
        importXml(2, listXml(1));
        LibEsmartVirtualCard.setExpirationCheckStrategyFast(true);
        Intent expired = await(IntentActions.SERVICE_EVENT, i -> i.hasExtra(IntentActions.GROUP_EXPIRED));
        assertEquals(GROUP, ((Group) expired.getParcelableExtra(Intent.EXTRA_RETURN_RESULT)).getGroupId());
        assertTrue(group().isExpired());
        LibEsmartVirtualCard.switchAdvertiseByActiveGroupCondition();
        // The extra defaults to true, so this passes only if the event carries false: no active
        // group is left.
        assertFalse(await(IntentActions.SERVICE_EVENT, i -> i.hasExtra(IntentActions.ACTIVE_GROUP_EXIST))
                .getBooleanExtra(IntentActions.ACTIVE_GROUP_EXIST, true));

        // commit writes synchronously, so the setting is in place before shutdown reads it.
        app.getSharedPreferences("Settings", 0).edit().putBoolean("Notifications", true).commit();
        LibEsmartVirtualCard.shutdown();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(app.getString(R.string.NotificationTitle),
                shadowOf(notifications.getActiveNotifications()[0].getNotification()).getContentTitle());
        // After the shutdown notification appears, the library reports that the app is no longer
        // attached.
        assertFalse(LibEsmartVirtualCard.isAppAttached());
    }

    /** Starts the library anew: the database, settings and caches of an earlier start are dropped. */
    private void start(byte[] pin) throws Exception {
        // The earlier database is closed before its session field is nulled, so the new start
        // opens its own database.
        if (DatabaseManager.getSession() != null) DatabaseManager.getSession().getDatabase().close();
        for (Class<?> holder : new Class<?>[]{DatabaseManager.class, LibSettings.class, SecureSession.class}) {
            // DatabaseManager keeps its state in "session", while LibSettings and SecureSession
            // use "instance".
            Field field = holder.getDeclaredField(holder == DatabaseManager.class ? "session" : "instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        ManagerRegistry.clearAll();
        HolderRegistry.clear();
        calls.clear();
        LibEsmartVirtualCard.init(delegate, pin);
        // Both end states stop the wait, so a failed start returns and the test checks the
        // delegate calls itself.
        idleUntil(() -> LibSettings.getInstance().getInitState() == LibEsmartVirtualCard.LibraryInitState.READY
                || LibSettings.getInstance().getInitState() == LibEsmartVirtualCard.LibraryInitState.ERROR);
    }

    private Intent importXml(int type, String xml) throws Exception {
        // Events from earlier steps are dropped, so the wait returns this import's own result.
        events.clear();
        LibEsmartVirtualCard.doImport(type, xml.getBytes(StandardCharsets.UTF_8));
        // Results 0 and 1 are skipped, so the wait ends on the final status: 2 for success and 3
        // for an error, as the tests assert.
        return await(IntentActions.IMPORT_STATUS_UPDATE, i -> i.getIntExtra(Intent.EXTRA_RETURN_RESULT, 0) > 1);
    }

    private Intent await(String action, Predicate<Intent> match) throws Exception {
        return await(events, action, match);
    }

    /** Waits for the first of the events that has the action and matches. */
    public static Intent await(List<Intent> events, String action, Predicate<Intent> match) throws Exception {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Every poll scans the whole list and keeps overwriting found[0], so when several
            // events match, the last one in the list is returned.
            for (Intent i : events) if (action.equals(i.getAction()) && match.test(i)) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each call gets a 10-second limit, after which the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling the main looper runs the broadcasts and replies posted to it, and the 20 ms
            // sleep spaces out the polls.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private GroupRel group() {
        // HolderRegistry is cleared before the lookup, as start also does, so the group is read
        // from the manager again.
        HolderRegistry.clear();
        return ManagerRegistry.get(GroupManager.class).getGroup(GROUP);
    }

    private static String keyXml(KeyPair keys) throws Exception {
        RSAPublicKey key = (RSAPublicKey) keys.getPublic();
        // The public key is encoded as a DER SEQUENCE of modulus and public exponent, sent in
        // base64 in the Key element.
        byte[] der = new DERSequence(new ASN1Encodable[]{new ASN1Integer(key.getModulus()), new ASN1Integer(key.getPublicExponent())}).getEncoded();
        return "<ImportKey version=\"1.0\"><Group identifier=\"4152475553\" name=\"Argus\" email=\"keys@school.example\">"
                + "<Key length=\"2048\">" + java.util.Base64.getEncoder().encodeToString(der) + "</Key></Group></ImportKey>";
    }

    private static String listXml(int expire) {
        // Tap area 240 and notification area 250 equal the 0xF0 and 0xFA the app's ESmart uses.
        // The expire attribute appears only when expire is above 0.
        return "<ImportList version=\"2.0\"><Group identifier=\"4152475553\" name=\"Argus\" userId=\"" + USER_ID
                + "\" keyVersion=\"000001\" defaultTapArea=\"240\" defaultNotificationArea=\"250\""
                + (expire > 0 ? " expire=\"" + expire + "\"" : "") + ">"
                + "<AesKey target=\"BLE\" value=\"00112233445566778899AABBCCDDEEFF\"/><AesKey target=\"NFC\" value=\"" + NFC_KEY + "\"/>"
                + "<Reader identifier=\"0A0B0C\" name=\"Gate 1\" tapArea=\"200\" notificationArea=\"180\" autoTalk=\"YES\"/>"
                + "</Group></ImportList>";
    }

    private static KeyPair rsa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A new 2048-bit pair on every call, which matches the 256-byte blocks checked in the
        // export test.
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /** Binds as the NFC stack does: answers, also those sent later, come back to this messenger. */
    private void connectCard() {
        // The service is created and bound with the host APDU action, and its binder becomes the
        // messenger that apdu sends to.
        NFCCommunicatorService service = Robolectric.buildService(NFCCommunicatorService.class).create().get();
        card = new Messenger(service.onBind(new Intent("android.nfc.cardemulation.action.HOST_APDU_SERVICE")));
    }

    private String apdu(String hex) throws Exception {
        answers.clear();
        // Message code 0, with the command bytes under "data", is what the service reads.
        Message command = Message.obtain(null, 0);
        Bundle data = new Bundle();
        data.putByteArray("data", hex(hex));
        command.setData(data);
        command.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message answer, long uptimeMillis) {
                return answers.add(answer.getData().getByteArray("data"));
            }
        });
        card.send(command);
        idleUntil(() -> !answers.isEmpty());
        // Only the first reply counts, returned as uppercase hex, status bytes included.
        return str(answers.get(0));
    }

    private static byte[] aes(int mode, byte[] data, byte[] key, byte[] iv) throws Exception {
        // No padding is used, so data must be a whole number of 16-byte blocks. Every call here
        // passes 16 or 32 bytes.
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    private static String str(byte[] bytes) {
        return HexUtils.toHexString(bytes, 0, bytes.length);
    }

    private static byte[] hex(String hex) {
        return HexUtils.hexToBytes(hex);
    }

    private Uri uri(String path) {
        return Uri.parse("content://" + app.getString(R.string.authority) + "/" + path);
    }

    /**
     * The cursor is closed after counting, so callers can pass a query's result straight in.
     */
    private static int count(Cursor cursor) {
        int n = cursor.getCount();
        cursor.close();
        return n;
    }
}
