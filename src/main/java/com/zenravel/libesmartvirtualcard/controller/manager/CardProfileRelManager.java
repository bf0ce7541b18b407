/*
 * Keeps card profile rows in the CardProfileRelDao table, mirrors the current profile in the
 * shared CardProfileHolder, and can keep an encrypted copy in the "CardProfileRel" shared
 * preferences. Writes go through saveEntity, which resets the holder first so later loads re-read,
 * and reset clears preferences, holder and table together. checkPresence and loadProfile set the
 * holder's LoadState, and loadProfile reads the preferences copy when no database session exists.
 * saveToPreferences and loadProfile must agree on the byte layout and on the key derived from
 * android_id.
 */
package com.zenravel.libesmartvirtualcard.controller.manager;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.Settings;
import android.util.Base64;

import com.zenravel.libesmartvirtualcard.controller.database.DatabaseManager;
import com.zenravel.libesmartvirtualcard.external.CardProfile;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.CardProfileConverter;
import com.zenravel.libesmartvirtualcard.model.CardProfileRel;
import com.zenravel.libesmartvirtualcard.model.CardProfileRelDao;
import com.zenravel.libesmartvirtualcard.model.ProfileEntity;
import com.zenravel.libesmartvirtualcard.model.store.CardProfileHolder;
import com.zenravel.libesmartvirtualcard.model.store.DataHolder.LoadState;
import com.zenravel.libesmartvirtualcard.model.store.HolderRegistry;
import com.zenravel.libesmartvirtualcard.util.Cipher2;
import com.zenravel.libesmartvirtualcard.util.HexUtils;

import org.greenrobot.greendao.query.CursorQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class CardProfileRelManager extends BaseManager {
    /**
     * The holder is reset before the write so it never keeps a profile older than the table; a
     * null id means insert, any other id updates that row.
     */
    private void saveEntity(CardProfileRel rel) {
        HolderRegistry.getHolder(CardProfileHolder.class).reset();
        if (rel.getId() == null) {
            DatabaseManager.getSession().getCardProfileRelDao().insert(rel);
        } else {
            DatabaseManager.getSession().getCardProfileRelDao().update(rel);
        }
    }

    public int reset() {
        // Mode 0 is MODE_PRIVATE, and the "noData" marker is what loadProfile treats as no saved
        // copy. Always returns 1.
        LibEsmartVirtualCard.getApplicationDelegate().getApplicationContext().getSharedPreferences("CardProfileRel", 0).edit().putString("Data", "noData").apply();
        CardProfileHolder cardProfileHolder = HolderRegistry.getHolder(CardProfileHolder.class);
        cardProfileHolder.setLoadState(LoadState.DATA_ABSENT);
        cardProfileHolder.reset();
        DatabaseManager.getSession().getCardProfileRelDao().deleteAll();
        return 1;
    }

    /**
     * saveEntity picks insert or update from the id the new entity carries; always returns 1.
     */
    public int insertValues(ContentValues values) {
        saveEntity(new CardProfileRel(values));
        return 1;
    }

    public int deleteByKey(String[] keys) {
        // Only the first key is used and it must parse as a long; an empty array or a non-numeric
        // key throws.
        DatabaseManager.getSession().getCardProfileRelDao().deleteByKey(Long.parseLong(keys[0]));
        return 1;
    }

    /**
     * The holder is set absent first and set present only when a row with the profile's id exists,
     * so a false result, including no session or a query error, leaves it absent; the profile
     * fields are not loaded here.
     */
    public boolean checkPresence(CardProfile cardProfile) {
        CardProfileHolder cardProfileHolder = HolderRegistry.getHolder(CardProfileHolder.class);
        cardProfileHolder.setLoadState(LoadState.DATA_ABSENT);
        boolean result = false;
        Cursor cursor = queryCursor(new String[]{Integer.toString(cardProfile.getId().intValue())});
        if (cursor == null) {
            return false;
        }
        try {
            if (cursor.getCount() > 0) {
                result = true;
            }
            if (result) {
                cardProfileHolder.setLoadState(LoadState.DATA_PRESENT);
            }
            return result;
        } catch (Exception e) {
            return false;
        } finally {
            cursor.close();
        }
    }

    public boolean loadProfile(ProfileEntity profile) {
        CardProfileHolder cardProfileHolder = HolderRegistry.getHolder(CardProfileHolder.class);
        // A present holder with the same id is reused as is; a different id demotes it to absent
        // and falls through to a reload.
        if (cardProfileHolder.getLoadState().equals(LoadState.DATA_PRESENT)) {
            if (cardProfileHolder.getProfile().getId().intValue() != ((CardProfile) profile).getId().intValue()) {
                cardProfileHolder.setLoadState(LoadState.DATA_ABSENT);
            } else {
                return true;
            }
        }
        int keyLength;
        if (DatabaseManager.getSession() == null) {
            // No database: restore the profile from the encrypted copy in the preferences
            try {
                // The "noData" default also covers a preference that was never written.
                String dataFromPreferences = LibEsmartVirtualCard.getCurrentRuntimeContext().getSharedPreferences("CardProfileRel", 0).getString("Data", "noData");
                if (dataFromPreferences.equals("noData")) {
                    return false;
                }
                // Flag 2 is Base64.NO_WRAP, the same flag used when saving.
                byte[] dataFromPreferencesBytes = Base64.decode(dataFromPreferences, 2);
                String androidId = Settings.Secure.getString(LibEsmartVirtualCard.getCurrentRuntimeContext().getContentResolver(), "android_id");
                // The left-padding with '0' to 16 digits must match saveToPreferences exactly,
                // e.g. a 14-digit id gains two zeros, or the derived key differs.
                while (androidId.length() < 16) {
                    androidId = "0" + androidId;
                }
                dataFromPreferencesBytes = Cipher2.decrypt(dataFromPreferencesBytes, Cipher2.deriveKey(HexUtils.hexToBytes(androidId)), null);
                // Layout: byte 0 is the block number, byte 1 the data length n, then n data bytes,
                // byte n+2 the key length k, then k key bytes; with n = 4 and k = 3 the key length
                // sits at index 6 and the key at 7 to 9, and any padding after it is ignored.
                cardProfileHolder.getProfile().setBlockNumber(dataFromPreferencesBytes[0]);
                int dataLength = dataFromPreferencesBytes[1];
                keyLength = dataFromPreferencesBytes[dataLength + 2];
                byte[] data = new byte[dataLength];
                System.arraycopy(dataFromPreferencesBytes, 2, data, 0, dataLength);
                cardProfileHolder.getProfile().setData(data);
                byte[] key = new byte[keyLength];
                System.arraycopy(dataFromPreferencesBytes, (dataLength + 2) + 1, key, 0, keyLength);
                cardProfileHolder.getProfile().setKey(key);
                // This path fills the profile but does not change its LoadState.
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
        try {
            // The int id is widened to long for the key lookup.
            CardProfileRel cardProfileRel = (CardProfileRel) DatabaseManager.getSession().getCardProfileRelDao().load((long) ((CardProfile) profile).getId().intValue());
            if (cardProfileRel != null) {
                // LOADING covers the copy into the holder's profile; PRESENT is set only after it
                // succeeds, and an exception leaves DATA_ERROR.
                cardProfileHolder.setLoadState(LoadState.DATA_LOADING);
                CardProfileConverter.fillFromEntity(cardProfileRel, cardProfileHolder.getProfile());
                cardProfileHolder.setLoadState(LoadState.DATA_PRESENT);
                return true;
            }
            cardProfileHolder.setLoadState(LoadState.DATA_ABSENT);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            cardProfileHolder.setLoadState(LoadState.DATA_ERROR);
            return false;
        }
    }

    /**
     * Stores block number, data and key of the selected profile encrypted in the preferences.
     * Layout: [blockNumber][dataLength][data...][keyLength][key...], padded to 16 bytes.
     */
    public int saveToPreferences() {
        String androidId;
        SharedPreferences sdSharedPreferences = LibEsmartVirtualCard.getApplicationDelegate().getApplicationContext().getSharedPreferences("CardProfileRel", 0);
        // The row to save is the one named by the "Id" preference; a missing entry reads -1, and a
        // non-positive id, a missing session or no matching row writes nothing.
        int profileId = sdSharedPreferences.getInt("Id", -1);
        if (profileId > 0) {
            Cursor cursor = queryCursor(new String[]{Integer.toString(profileId)});
            if (cursor == null) {
                return 0;
            }
            try {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    short blockNumber = cursor.getShort(cursor.getColumnIndex(CardProfileRelDao.Properties.BlockNumber.columnName));
                    byte[] key = cursor.getBlob(cursor.getColumnIndex(CardProfileRelDao.Properties.Key.columnName));
                    byte[] data = cursor.getBlob(cursor.getColumnIndex(CardProfileRelDao.Properties.Data.columnName));
                    androidId = Settings.Secure.getString(LibEsmartVirtualCard.getApplicationDelegate().getApplicationContext().getContentResolver(), "android_id");
                    while (androidId.length() < 16) {
                        androidId = "0" + androidId;
                    }
                    byte[] saveKey = Cipher2.deriveKey(HexUtils.hexToBytes(androidId));
                    // The size counts block number, data length, data, key length and key, rounded
                    // up to whole 16-byte blocks: 10 data and 16 key bytes need 29, 29 / 16 = 1
                    // remainder 13, so 2 blocks or 32 bytes with 3 trailing zeros.
                    int bytesNeeded = ((((data.length + 1) + 1) + key.length) + 1) / 16;
                    if (((((data.length + 1) + 1) + key.length) + 1) % 16 != 0) {
                        bytesNeeded++;
                    }
                    byte[] saveData = new byte[(bytesNeeded * 16)];
                    // The short block number and both lengths are cut to single signed bytes, so
                    // lengths only round-trip up to 127.
                    saveData[0] = (byte) blockNumber;
                    saveData[1] = (byte) data.length;
                    System.arraycopy(data, 0, saveData, 2, data.length);
                    saveData[data.length + 2] = (byte) key.length;
                    System.arraycopy(key, 0, saveData, (data.length + 2) + 1, key.length);
                    byte[] savedata = Cipher2.encrypt(saveData, saveKey, null);
                    // Stored as NO_WRAP Base64 under "Data"; the method returns 0 whether or not
                    // it wrote anything.
                    sdSharedPreferences.edit().putString("Data", new String(Base64.encode(savedata, 2))).apply();
                }
            } finally {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Clearing the id forces saveEntity to insert, so values copied from an existing row create a
     * new row instead of updating it.
     */
    public int insertAsNew(ContentValues values) {
        CardProfileRel cardProfileRel = new CardProfileRel(values);
        cardProfileRel.setId(null);
        saveEntity(cardProfileRel);
        return 1;
    }

    /**
     * With at least one argument only the row whose Id equals the first is selected and the rest
     * are ignored; with none every row is returned; null without a session. Callers close the
     * cursor.
     */
    public Cursor queryCursor(String[] selectionArgs) {
        if (DatabaseManager.getSession() == null) {
            return null;
        }
        QueryBuilder<CardProfileRel> qb = DatabaseManager.getSession().getCardProfileRelDao().queryBuilder();
        CursorQuery query;
        if (selectionArgs.length > 0) {
            query = qb.where(CardProfileRelDao.Properties.Id.eq("?")).buildCursor();
            query.setParameter(0, selectionArgs[0]);
        } else {
            query = qb.buildCursor();
        }
        return query.query();
    }
}
