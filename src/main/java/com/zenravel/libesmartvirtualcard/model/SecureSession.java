/*
 * Keeps one process-wide set of secure-channel values: random values, MAC key, counter, IV and two
 * derived tags. A session starts with reinitialize, which wipes any previous secrets and allocates
 * fresh buffers through initSession. Callers then fill serverRandom through the array that
 * resetServerRandom returns, and fill the MAC key in place, before calling deriveTags.
 * clearSecrets overwrites the secret arrays with 0xFF, drops them and leaves the object
 * uninitialized until the next initSession.
 */
package com.zenravel.libesmartvirtualcard.model;

import java.nio.ByteBuffer;
import java.util.Arrays;

import com.zenravel.libesmartvirtualcard.util.Cipher2;

public class SecureSession  {
  /**
   * Created by the first getInstance call; getCurrent and reinitialize return this same object.
   */
  private static SecureSession instance;

    public static final String[] PROTOCOL_VERSIONS = {"TLV-1.0"};  //поддерживаемые версии протокола
    private String sessionId;  //наш UID сессии
    private GroupRel reader;
    private byte keyIndex;

    /**
     * Returns the singleton, not a new object. Secrets are wiped only if a session was active, but
     * the buffers are reset every time.
     */
    public static SecureSession reinitialize() {
        SecureSession current = SecureSession.getInstance();
        if (current.initialized)
            current.clearSecrets();
        current.initSession();
        return current;
    }

    public static SecureSession getCurrent() { return SecureSession.getInstance(); };

    private boolean initialized;  //флаг защищенности

    private byte[] sessionKey;  //ключ сессии
    private byte[] macKey;

    private byte[] counterBlock;
    private short counter;  //счетчик
    private short sequence;

    private byte[] iv;  //вектор инициализации - всегда 0
    private byte[] challenge;  //вызов
    private byte[] seed;

    private byte[] lastResponse;  //последний ответ
    private byte[] ackData;

    private byte[] hostRandom;
    private byte[] serverRandom;  //массив из 16 байт
    private byte[] cardRandom;

    private byte[] tagA;
    private byte[] tagB;

    public static SecureSession getInstance() {
        if (instance == null) {
            instance = new SecureSession();
        }

        return instance;
    }


    public void setKeyIndex(byte ki) { keyIndex = ki; }
    
    public void setReader(GroupRel reader) {
        this.reader = reader;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setHostRandom(byte[] hostRandom) {
        // Only this setter copies its argument. The others keep the caller's array, so
        // clearSecrets later fills that caller's array with 0xFF as well.
        this.hostRandom = Arrays.copyOf(hostRandom, hostRandom.length);
    }

    public void setLastResponse(byte[] lastResponse) {
        this.lastResponse = lastResponse;
    }

    public void setAckData(byte[] e) {
        this.ackData = e;
    }

    /**
     * serverRandom and macKey must both be non-null and at least 16 bytes long, because indices up
     * to 15 are read. After clearSecrets both are null, so this throws until initSession and
     * resetServerRandom run again.
     */
    public void deriveTags(byte[] key_2) {

        byte source[] = new byte[16];

        //tag A
        System.arraycopy(serverRandom, 11, source, 0, 5);  //bytes 11..15 of server random
        System.arraycopy(macKey, 11, source, 5, 5);  //bytes 11..15 of mac key
        for (int j = 0; j < 5; j++)
            source[10 + j] = (byte)(serverRandom[4+j] ^ macKey[4+j]);  //XOR of server random and mac key, bytes 4..8
        // The final byte, 0x11 here and 0x22 for tag B, keeps the two inputs different even when
        // their first fifteen bytes match.
        source[15] = 0x11;
        tagA = Cipher2.encrypt(source, key_2, null);  //create tag A

        //tag B
        Arrays.fill(source, (byte)0);  //reset data
        System.arraycopy(serverRandom, 7, source, 0, 5);  //bytes 7..11 of server random
        System.arraycopy(macKey, 7, source, 5, 5);  //bytes 7..11 of mac key
        for (int k = 0; k < 5; k++)
            source[10 + k] = (byte) (serverRandom[k] ^ macKey[k]);  //XOR of server random and mac key, bytes 0..4
        source[15] = 0x22;
        tagB = Cipher2.encrypt(source, key_2, null);  //create tag B
    }

    public void setSeed(byte[] seed) {
        this.seed = seed;
    }

    public byte[] getSeed() {
        return seed;
    }

    public byte[] getLastResponse() {  //см setLastResponse
        return lastResponse;
    }

    public void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }

    /**
     * ByteBuffer writes big-endian, so the two bytes are swapped: counter 258 (0x0102) gives
     * {0x02, 0x01}.
     */
    public byte[] getCounterBytes() {
        ByteBuffer b = ByteBuffer.allocate(2);
        b.putShort(counter);
        return new byte[]{b.get(1), b.get(0)}; //младший байт первым
    }

    public void incrementCounter() {
        // The short wraps around: 32767 ({0xFF, 0x7F}) becomes -32768 ({0x00, 0x80}), so the byte
        // form keeps counting as an unsigned 16-bit value.
        counter++;
    }

    public void setChallenge(byte[] challenge) {
        this.challenge = challenge;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getCounterBlock() {
        return counterBlock;
    }

    public byte[] getMacKey() {
        return macKey;
    }

    public byte[] getServerRandom() {
        return serverRandom;
    }

    /**
     * Callers fill the returned array in place, and getServerRandom returns this same reference.
     */
    public byte[] resetServerRandom() {
        serverRandom = new byte[16];
        return serverRandom;
    }

    public byte[] getTagB() {
        return tagB;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * sessionKey, seed, challenge, iv, counterBlock, sessionId, reader and keyIndex are not
     * touched here.
     */
    public void clearSecrets() {  //удаление секретной информации
        if (hostRandom != null) {
            Arrays.fill(hostRandom, (byte) 0xFF);
            hostRandom = null;
        }

        if (cardRandom != null) {
            Arrays.fill(cardRandom, (byte) 0xFF);
            cardRandom = null;
        }

        if (lastResponse != null) {
            Arrays.fill(lastResponse, (byte) 0xFF);
            lastResponse = null;
        }

        counter = 0;  //обнуление счетчиков
        sequence = 0;

        if (serverRandom != null) {
            Arrays.fill(serverRandom, (byte) 0xFF);
            serverRandom = null;
        }

        if (macKey != null) {
            Arrays.fill(macKey, (byte) 0xFF);
            macKey = null;
        }

        if (ackData != null) {
            Arrays.fill(ackData, (byte) 0xFF);
            ackData = null;
        }

        if (tagA != null) {
            Arrays.fill(tagA, (byte) 0xFF);
            tagA = null;
        }

        if (tagB != null) {
            Arrays.fill(tagB, (byte) 0xFF);
            tagB = null;
        }

        initialized = false;  //защищённость
    }

    public GroupRel getReader() {
        return reader;
    }

    public byte[] getSessionKey() {
        return sessionKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    public byte[] getChallenge() {
        return challenge;
    }

    public void initSession() {
        // These two are dropped without being overwritten. reinitialize runs clearSecrets first,
        // so an active session's values are filled with 0xFF before this line.
        hostRandom = cardRandom = null;
        iv = new byte[16];
        Arrays.fill(iv, (byte)0);
        counterBlock = new byte[4];
        // macKey starts as 16 zero bytes, the length deriveTags needs. serverRandom is not
        // allocated here and needs resetServerRandom.
        macKey = new byte[16];
        initialized = true;
    }

    public byte[] getAckData() {
        return ackData;
    }

}
