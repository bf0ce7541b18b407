/*
 * Holds one group's record: identity, admin contact, help texts, import and verification
 * timestamps, raw key byte arrays, expiry data and card-mode settings. Values come in through the
 * all-fields constructor or the setters and go out through the getters, with no checks or copying,
 * so callers share the byte arrays. toGroup turns the record into the external Group view, copying
 * only some fields and deriving the enabled card modes from expire. toUpperHex is a separate
 * static formatter.
 */
package com.zenravel.libesmartvirtualcard.model;

import com.zenravel.libesmartvirtualcard.util.HexUtils;
import com.zenravel.libesmartvirtualcard.external.CardMode;
import com.zenravel.libesmartvirtualcard.external.Group;

import java.util.Arrays;

@SuppressWarnings({"WeakerAccess", "unused", "RedundantSuppression"})
public class GroupRel implements RecordEntity {
    // Boxed, so a record can exist without an id, but toGroup unboxes it, so it must be set before
    // that call.
    private Long id;

    private boolean enabled;

    private long creationTimeStamp;

    private String groupId;
    private String groupName;
    private int keyId;

    // toGroup reports a user id as set only when this array is non-null and holds at least one
    // byte, so a zero-length array counts as unset.
    private byte[] userId;

    // Held as signed Java bytes, so an area value of 200 is stored as -56.
    private byte defTapArea;
    private byte defNotificationArea;

    private String adminEmail;
    private String adminPhone;

    private String helpText;
    private String helpTextInt;
    // Both import values are plain data here, and only importTimeStamp is copied by toGroup.
    private boolean updatedByLastImport;
    private long importTimeStamp;

    // toString prints keyData and the three aes arrays below only by their length, and prints
    // keyVersion as hex. toGroup copies none of these five arrays.
    private byte[] keyData;
    private byte[] keyVersion;
    private byte[] aesKeyData;
    private byte[] aesBleKeyData;
    private byte[] aesNfcKeyData;
    private String exchangeVersion;
    private long keyDataGenerateDateTime;
    private long verifyDoneTimeStamp;
    private long expireCheckTimeStamp;
    // toGroup derives the enabled card modes from this value, and so does GroupRelMapper: a
    // positive value gives 3, while zero or a negative value gives 1.
    private int expire;
    private boolean expired;
    private String activationId;
    private CardMode cardMode;
    // Stored and returned by its getter, but toGroup ignores it and computes its own value from
    // expire.
    private int cardModesEnabled;

    // Assigns each of the 29 arguments as given, with no validation and no copies of the byte
    // arrays. Many parameters share a type (longs, strings, byte arrays), so swapped arguments
    // still compile, and callers must keep to this exact order.
    public GroupRel(Long id,
                    boolean enabled,
                    long creationTimeStamp,
                    String groupId,
                    String groupName,
                    int keyId,
                    byte[] userId,
                    byte defTapArea,
                    byte defNotificationArea,
                    String adminEmail,
                    String adminPhone,
                    String helpText,
                    String helpTextInt,
                    boolean updatedByLastImport,
                    long importTimeStamp,
                    byte[] keyData,
                    byte[] keyVersion,
                    byte[] aesKeyData,
                    byte[] aesBleKeyData,
                    byte[] aesNfcKeyData,
                    String exchangeVersion,
                    long keyDataGenerateDateTime,
                    long verifyDoneTimeStamp,
                    long expireCheckTimeStamp,
                    int expire,
                    boolean expired,
                    String activationId,
                    CardMode cardMode, 
                    int cardModesEnabled) {
        this.id = id;
        this.enabled = enabled;
        this.creationTimeStamp = creationTimeStamp;
        this.groupId = groupId;
        this.groupName = groupName;
        this.keyId = keyId;
        this.userId = userId;
        this.defTapArea = defTapArea;
        this.defNotificationArea = defNotificationArea;
        this.adminEmail = adminEmail;
        this.adminPhone = adminPhone;
        this.helpText = helpText;
        this.helpTextInt = helpTextInt;
        this.updatedByLastImport = updatedByLastImport;
        this.importTimeStamp = importTimeStamp;
        this.keyData = keyData;
        this.keyVersion = keyVersion;
        this.aesKeyData = aesKeyData;
        this.aesBleKeyData = aesBleKeyData;
        this.aesNfcKeyData = aesNfcKeyData;
        this.exchangeVersion = exchangeVersion;
        this.keyDataGenerateDateTime = keyDataGenerateDateTime;
        this.verifyDoneTimeStamp = verifyDoneTimeStamp;
        this.expireCheckTimeStamp = expireCheckTimeStamp;
        this.expire = expire;
        this.expired = expired;
        this.activationId = activationId;
        this.cardMode = cardMode;
        this.cardModesEnabled = cardModesEnabled;
    }

    // Leaves every field at its Java default. Because id stays null, toGroup throws until setId is
    // called.
    public GroupRel() {
    }

    // hex string right-padded with '0' to 20 chars, upper case
    public static String toUpperHex(byte[] bytes) {
        String s = HexUtils.toHexStringOrEmpty(bytes);
        // The buffer is pre-filled with '0' and the hex string is copied over its start, which
        // pads it on the right. For example, a hex string "ab12" becomes "ab120000000000000000"
        // and then "AB120000000000000000".
        char[] chars = new char[20];
        Arrays.fill(chars, '0');
        // A hex string longer than 20 chars does not fit the buffer, and getChars then throws
        // IndexOutOfBoundsException, so the input must hex-encode to at most 20 characters.
        s.getChars(0, s.length(), chars, 0);
        s = String.valueOf(chars);
        return s.toUpperCase();
    }

    public String getExchangeVersion() {
        return exchangeVersion;
    }

    public byte[] getKeyVersion() {
        return keyVersion;
    }

    public String getActivationId() {
        return activationId;
    }

    public long getVerifyDoneTimeStamp() {
        return verifyDoneTimeStamp;
    }

    public int getExpire() {
        return expire;
    }

    public long getCreationTimeStamp() {
        return creationTimeStamp;
    }

    public long getExpireCheckTimeStamp() {
        return expireCheckTimeStamp;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isUpdatedByLastImport() {
        return updatedByLastImport;
    }

    public CardMode getCardMode() {
        return cardMode;
    }

    public int getCardModesEnabled() {
        return cardModesEnabled;
    }


    public String getAdminEmail() {
        return adminEmail;
    }

    public String getAdminPhone() {
        return adminPhone;
    }

    public Long getId() {
        return this.id;
    }

    public byte[] getUserId() {
        return this.userId;
    }

    public byte getDefTapArea() {
        return this.defTapArea;
    }

    public byte getDefNotificationArea() {
        return this.defNotificationArea;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public int getKeyId() {
        return this.keyId;
    }

    public String getHelpText() {
        return this.helpText;
    }

    public String getHelpTextInt() {
        return this.helpTextInt;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public long getImportTimeStamp() {
        return this.importTimeStamp;
    }

    public byte[] getKeyData() {
        return this.keyData;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setImportTimeStamp(long importTimeStamp) {
        this.importTimeStamp = importTimeStamp;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setKeyData(byte[] keyData) {
        this.keyData = keyData;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public void setDefTapArea(byte defTapArea) {
        this.defTapArea = defTapArea;
    }

    public void setAdminEmail(String adminEmail) {
        this.adminEmail = adminEmail;
    }

    public void setAdminPhone(String adminPhone) {
        this.adminPhone = adminPhone;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public void setHelpTextInt(String helpTextInt) {
        this.helpTextInt = helpTextInt;
    }

    public void setDefNotificationArea(byte defNotificationArea) {
        this.defNotificationArea = defNotificationArea;
    }

    public void setExchangeVersion(String exchangeVersion) {
        this.exchangeVersion = exchangeVersion;
    }

    public void setUserId(byte[] userId) {
        this.userId = userId;
    }

    public byte[] getAesKeyData() {
        return aesKeyData;
    }

    public void setAesKeyData(byte[] aesKeyData) {
        this.aesKeyData = aesKeyData;
    }

    public long getKeyDataGenerateDateTime() {
        return keyDataGenerateDateTime;
    }

    public void setKeyDataGenerateDateTime(long keyDataGenerateDateTime) {
        this.keyDataGenerateDateTime = keyDataGenerateDateTime;
    }

    public void setVerifyDoneTimeStamp(long verifyDoneTimeStamp) {
        this.verifyDoneTimeStamp = verifyDoneTimeStamp;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setExpireCheckTimeStamp(long expireCheckTimeStamp) {
        this.expireCheckTimeStamp = expireCheckTimeStamp;
    }

    public void setCreationTimeStamp(long creationTimeStamp) {
        this.creationTimeStamp = creationTimeStamp;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setUpdatedByLastImport(boolean updatedByLastImport) {
        this.updatedByLastImport = updatedByLastImport;
    }

    public void setKeyVersion(byte[] keyVersion) {
        this.keyVersion = keyVersion;
    }

    public byte[] getAesBleKeyData() {
        return aesBleKeyData;
    }

    public void setAesBleKeyData(byte[] aesBleKeyData) {
        this.aesBleKeyData = aesBleKeyData;
    }

    public byte[] getAesNfcKeyData() {
        return aesNfcKeyData;
    }

    public void setAesNfcKeyData(byte[] aesNfcKeyData) {
        this.aesNfcKeyData = aesNfcKeyData;
    }

    public void setActivationId(String activationId) {
        this.activationId = activationId;
    }

    public void setCardMode(CardMode cardMode) {
        this.cardMode = cardMode;
    }

    public void setCardModesEnabled(int cardModesEnabled) {
        this.cardModesEnabled = cardModesEnabled;
    }

    // Builds a new Group from only some of the fields. keyId, the help texts, all key arrays,
    // expireCheckTimeStamp and updatedByLastImport are not carried over, so a Group alone cannot
    // rebuild this record.
    public Group toGroup() {
        Group g = new Group();
        g.setGroupId(groupId);
        g.setName(groupName);
        g.setExpire(expire);
        g.setVerifyDoneTimeStamp(verifyDoneTimeStamp);
        g.setEnabled(enabled);
        g.setCreationTimeStamp(creationTimeStamp);
        g.setKeyDataGenerateDateTime(keyDataGenerateDateTime);
        // Unboxing a null id throws NullPointerException. intValue keeps only the low 32 bits, so
        // an id of 4294967297 becomes 1.
        g.setId(id.intValue());
        g.setImportTimeStamp(importTimeStamp);
        g.setUserIdSet(userId != null && userId.length > 0);
        g.setEmail(adminEmail);
        g.setPhone(adminPhone);
        g.setExchangeVersion(exchangeVersion);
        g.setExpired(expired);
        g.setActivationId(activationId);
        g.setTapArea(defTapArea);
        g.setNotificationArea(defNotificationArea);
        g.setCardMode(cardMode);
        // The stored cardModesEnabled is not used here: expire 30 gives 3, and expire 0 or -1
        // gives 1. GroupRelMapper.fillFromCursor applies the same rule, and the two must stay in
        // step.
        if (expire > 0) g.setCardModesEnabled(3);
        else g.setCardModesEnabled(1);
        return g;
    }


    // Null strings print as 'null' inside quotes, the same as the literal text null.
    @Override
    public String toString() {
        // Byte arrays are shown as hex strings, not as array identities, except key data arrays,
        // which show only their length. cardMode and cardModesEnabled are left out.
        return "GroupRel{" +
                "id=" + id +
                ", enabled=" + enabled +
                ", creationTimeStamp=" + creationTimeStamp +
                ", groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", keyId=" + keyId +
                ", userId=" + HexUtils.toHexStringOrEmpty(userId) +
                ", defTapArea=" + defTapArea +
                ", defNotificationArea=" + defNotificationArea +
                ", adminEMail='" + adminEmail + '\'' +
                ", adminPhone='" + adminPhone + '\'' +
                ", helpText='" + helpText + '\'' +
                ", helpTextInt='" + helpTextInt + '\'' +
                ", updatedByLastImport=" + updatedByLastImport +
                ", importTimeStamp=" + importTimeStamp +
                ", keyData=" + (keyData == null ? "null" : keyData.length + " bytes") +
                ", keyVersion=" + HexUtils.toHexStringOrEmpty(keyVersion) +
                ", aesKeyData=" + (aesKeyData == null ? "null" : aesKeyData.length + " bytes") +
                ", aesBleKeyData=" + (aesBleKeyData == null ? "null" : aesBleKeyData.length + " bytes") +
                ", aesNfcKeyData=" + (aesNfcKeyData == null ? "null" : aesNfcKeyData.length + " bytes") +
                ", exchangeVersion='" + exchangeVersion + '\'' +
                ", keyDataGenerateDateTime=" + keyDataGenerateDateTime +
                ", verifyDoneTimeStamp=" + verifyDoneTimeStamp +
                ", expireCheckTimeStamp=" + expireCheckTimeStamp +
                ", expire=" + expire +
                ", expired=" + expired +
                ", activationId='" + activationId + '\'' +
                '}';
    }
}
