/*
 * Maps GroupRel objects to rows of the SQLite "Groups" table and back, as the greenDAO AbstractDao
 * for that entity. createTable builds the 29-column table and a unique index on GROUP_ID. Both
 * bindValues overloads write an entity into a prepared statement by parameter positions 1 to 29.
 * readKey and the two readEntity methods read a cursor row from a given offset using column
 * indexes 0 to 28. The order in Properties, createTable, bindValues and readEntity must stay
 * identical, because each bind index is the property ordinal plus one. The cardMode field passes
 * through the one converter instance this DAO holds.
 */
package com.zenravel.libesmartvirtualcard.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenravel.libesmartvirtualcard.external.CardMode;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "Groups".
*/
public class GroupRelDao extends AbstractDao<GroupRel, Long> {

    /**
     * createTable writes the table name "Groups" as its own literal rather than using this
     * constant, so a rename must change both.
     */
    public static final String TABLENAME = "Groups";

    /**
     * Properties of entity GroupRel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: readEntity reads property n at cursor index
         * offset+n, and bindValues binds it at parameter n+1. The true flag marks id as the
         * primary key, stored in "_id".
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Boolean properties such as this one are stored as INTEGER 0 or 1 and are declared NOT
         * NULL in createTable.
         */
        public final static Property enabled = new Property(1, boolean.class, "enabled", false, "ENABLED");
        public final static Property creationTimeStamp = new Property(2, long.class, "creationTimeStamp", false, "CREATION_TIME_STAMP");
        public final static Property groupId = new Property(3, String.class, "groupId", false, "GROUP_ID");
        public final static Property groupName = new Property(4, String.class, "groupName", false, "GROUP_NAME");
        public final static Property keyId = new Property(5, int.class, "keyId", false, "KEY_ID");
        /**
         * Properties typed byte[] map to nullable BLOB columns; a null array leaves the column
         * NULL.
         */
        public final static Property userId = new Property(6, byte[].class, "userId", false, "USER_ID");
        /**
         * Properties typed byte are stored as INTEGER, and readEntity reads them back as a short
         * narrowed to a byte.
         */
        public final static Property defTapArea = new Property(7, byte.class, "defTapArea", false, "DEF_TAP_AREA");
        public final static Property defNotificationArea = new Property(8, byte.class, "defNotificationArea", false, "DEF_NOTIFICATION_AREA");
        public final static Property adminEMail = new Property(9, String.class, "adminEMail", false, "ADMIN_EMAIL");
        public final static Property adminPhone = new Property(10, String.class, "adminPhone", false, "ADMIN_PHONE");
        public final static Property helpText = new Property(11, String.class, "helpText", false, "HELP_TEXT");
        public final static Property helpTextInt = new Property(12, String.class, "helpTextInt", false, "HELP_TEXT_INT");
        public final static Property updatedByLastImport = new Property(13, boolean.class, "updatedByLastImport", false, "UPDATED_BY_LAST_IMPORT");
        public final static Property importTimeStamp = new Property(14, long.class, "importTimeStamp", false, "IMPORT_TIME_STAMP");
        public final static Property keyData = new Property(15, byte[].class, "keyData", false, "KEY_DATA");
        public final static Property keyVersion = new Property(16, byte[].class, "keyVersion", false, "KEY_VERSION");
        public final static Property aesKeyData = new Property(17, byte[].class, "aesKeyData", false, "AES_KEY_DATA");
        public final static Property aesBleKeyData = new Property(18, byte[].class, "aesBleKeyData", false, "AES_BLE_KEY_DATA");
        public final static Property aesNfcKeyData = new Property(19, byte[].class, "aesNfcKeyData", false, "AES_NFC_KEY_DATA");
        public final static Property exchangeVersion = new Property(20, String.class, "exchangeVersion", false, "EXCHANGE_VERSION");
        public final static Property keyDataGenerateDateTime = new Property(21, long.class, "keyDataGenerateDateTime", false, "KEY_DATA_GENERATE_DATE_TIME");
        public final static Property verifyDoneTimeStamp = new Property(22, long.class, "verifyDoneTimeStamp", false, "VERIFY_DONE_TIME_STAMP");
        public final static Property expireCheckTimeStamp = new Property(23, long.class, "expireCheckTimeStamp", false, "EXPIRE_CHECK_TIME_STAMP");
        public final static Property expire = new Property(24, int.class, "expire", false, "EXPIRE");
        public final static Property expired = new Property(25, boolean.class, "expired", false, "EXPIRED");
        public final static Property activationId = new Property(26, String.class, "activationId", false, "ACTIVATION_ID");
        /**
         * This column is a nullable Integer, while GroupRel holds a CardMode; cardModeConverter
         * translates between them on every write and read.
         */
        public final static Property cardMode = new Property(27, Integer.class, "cardMode", false, "CARD_MODE");
        public final static Property cardModesEnabled = new Property(28, int.class, "cardModesEnabled", false, "CARD_MODES_ENABLED");
    }

    /**
     * A single converter instance is shared by both bindValues overloads and both readEntity
     * methods, so all four encode and decode CARD_MODE the same way.
     */
    private final CardMode.CardModeConverter cardModeConverter = new CardMode.CardModeConverter();

    /**
     * Hands config and session unchanged to AbstractDao and does no other setup.
     */
    public GroupRelDao(DaoConfig config, VirtualCardDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, "IF NOT EXISTS " goes into both the CREATE TABLE and the CREATE
        // UNIQUE INDEX statements, so running this on a database that already has them does
        // nothing. With false, SQLite rejects the statement if the table or index exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive properties get NOT NULL columns, and object-typed ones get nullable columns
        // that match the null checks in bindValues. "_id" is an INTEGER PRIMARY KEY, which SQLite
        // treats as the rowid, so inserting with a NULL id gets a fresh rowid. The unique index
        // created next on GROUP_ID makes a second row with the same non-null groupId fail,
        // although SQLite allows several rows whose GROUP_ID is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Groups\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ENABLED\" INTEGER NOT NULL ," + // 1: enabled
                "\"CREATION_TIME_STAMP\" INTEGER NOT NULL ," + // 2: creationTimeStamp
                "\"GROUP_ID\" TEXT," + // 3: groupId
                "\"GROUP_NAME\" TEXT," + // 4: groupName
                "\"KEY_ID\" INTEGER NOT NULL ," + // 5: keyId
                "\"USER_ID\" BLOB," + // 6: userId
                "\"DEF_TAP_AREA\" INTEGER NOT NULL ," + // 7: defTapArea
                "\"DEF_NOTIFICATION_AREA\" INTEGER NOT NULL ," + // 8: defNotificationArea
                "\"ADMIN_EMAIL\" TEXT," + // 9: adminEMail
                "\"ADMIN_PHONE\" TEXT," + // 10: adminPhone
                "\"HELP_TEXT\" TEXT," + // 11: helpText
                "\"HELP_TEXT_INT\" TEXT," + // 12: helpTextInt
                "\"UPDATED_BY_LAST_IMPORT\" INTEGER NOT NULL ," + // 13: updatedByLastImport
                "\"IMPORT_TIME_STAMP\" INTEGER NOT NULL ," + // 14: importTimeStamp
                "\"KEY_DATA\" BLOB," + // 15: keyData
                "\"KEY_VERSION\" BLOB," + // 16: keyVersion
                "\"AES_KEY_DATA\" BLOB," + // 17: aesKeyData
                "\"AES_BLE_KEY_DATA\" BLOB," + // 18: aesBleKeyData
                "\"AES_NFC_KEY_DATA\" BLOB," + // 19: aesNfcKeyData
                "\"EXCHANGE_VERSION\" TEXT," + // 20: exchangeVersion
                "\"KEY_DATA_GENERATE_DATE_TIME\" INTEGER NOT NULL ," + // 21: keyDataGenerateDateTime
                "\"VERIFY_DONE_TIME_STAMP\" INTEGER NOT NULL ," + // 22: verifyDoneTimeStamp
                "\"EXPIRE_CHECK_TIME_STAMP\" INTEGER NOT NULL ," + // 23: expireCheckTimeStamp
                "\"EXPIRE\" INTEGER NOT NULL ," + // 24: expire
                "\"EXPIRED\" INTEGER NOT NULL ," + // 25: expired
                "\"ACTIVATION_ID\" TEXT," + // 26: activationId
                "\"CARD_MODE\" INTEGER," + // 27: cardMode
                "\"CARD_MODES_ENABLED\" INTEGER NOT NULL );"); // 28: cardModesEnabled
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_Groups_GROUP_ID ON \"Groups\"" +
                " (\"GROUP_ID\" ASC);");
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupRel entity) {
        // The statement is reused across entities, and null fields below skip their bind. Without
        // clearing first, a parameter left unbound would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();
 
        // If id is null, parameter 1 stays NULL and SQLite assigns the rowid, which
        // updateKeyAfterInsert then copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Booleans are written as 1 or 0, which readEntity turns back into a boolean by testing
        // for nonzero.
        stmt.bindLong(2, entity.isEnabled() ? 1L: 0L);
        stmt.bindLong(3, entity.getCreationTimeStamp());
 
        // A null groupId is stored as NULL; a non-null one must be unique across the table because
        // of the GROUP_ID index.
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }
        // The int keyId widens to long without loss, and readEntity reads it back with getInt.
        stmt.bindLong(6, entity.getKeyId());
 
        byte[] userId = entity.getUserId();
        if (userId != null) {
            stmt.bindBlob(7, userId);
        }
        // The byte widens with its sign, so (byte) 0xF0 is stored as -16, and readEntity's
        // getShort then cast to byte gives -16 again.
        stmt.bindLong(8, entity.getDefTapArea());
        stmt.bindLong(9, entity.getDefNotificationArea());
 
        String adminEMail = entity.getAdminEmail();
        if (adminEMail != null) {
            stmt.bindString(10, adminEMail);
        }
 
        String adminPhone = entity.getAdminPhone();
        if (adminPhone != null) {
            stmt.bindString(11, adminPhone);
        }
 
        String helpText = entity.getHelpText();
        if (helpText != null) {
            stmt.bindString(12, helpText);
        }
 
        String helpTextInt = entity.getHelpTextInt();
        if (helpTextInt != null) {
            stmt.bindString(13, helpTextInt);
        }
        // updatedByLastImport follows the same 1/0 encoding as enabled at parameter 2.
        stmt.bindLong(14, entity.isUpdatedByLastImport() ? 1L: 0L);
        stmt.bindLong(15, entity.getImportTimeStamp());
 
        // Each byte[] below is bound as a BLOB only when non-null; otherwise the cleared parameter
        // stays NULL.
        byte[] keyData = entity.getKeyData();
        if (keyData != null) {
            stmt.bindBlob(16, keyData);
        }
 
        byte[] keyVersion = entity.getKeyVersion();
        if (keyVersion != null) {
            stmt.bindBlob(17, keyVersion);
        }
 
        byte[] aesKeyData = entity.getAesKeyData();
        if (aesKeyData != null) {
            stmt.bindBlob(18, aesKeyData);
        }
 
        byte[] aesBleKeyData = entity.getAesBleKeyData();
        if (aesBleKeyData != null) {
            stmt.bindBlob(19, aesBleKeyData);
        }
 
        byte[] aesNfcKeyData = entity.getAesNfcKeyData();
        if (aesNfcKeyData != null) {
            stmt.bindBlob(20, aesNfcKeyData);
        }
 
        String exchangeVersion = entity.getExchangeVersion();
        if (exchangeVersion != null) {
            stmt.bindString(21, exchangeVersion);
        }
        // Parameters 22 to 25 are primitive long or int values that widen into NOT NULL INTEGER
        // columns, so they are bound without any null check.
        stmt.bindLong(22, entity.getKeyDataGenerateDateTime());
        stmt.bindLong(23, entity.getVerifyDoneTimeStamp());
        stmt.bindLong(24, entity.getExpireCheckTimeStamp());
        stmt.bindLong(25, entity.getExpire());
        stmt.bindLong(26, entity.isExpired() ? 1L: 0L);
 
        String activationId = entity.getActivationId();
        if (activationId != null) {
            stmt.bindString(27, activationId);
        }
 
        // A null CardMode leaves CARD_MODE NULL; otherwise the converter's database value is
        // bound, and readEntity passes it back through the same converter.
        CardMode cardMode = entity.getCardMode();
        if (cardMode != null) {
            stmt.bindLong(28, cardModeConverter.convertToDatabaseValue(cardMode));
        }
        // Parameter 29 is the last one and fills column index 28, CARD_MODES_ENABLED.
        stmt.bindLong(29, entity.getCardModesEnabled());
    }

    /**
     * This overload takes Android's SQLiteStatement instead of greenDAO's DatabaseStatement but
     * binds the same values at the same positions. Any column change has to be made in both
     * overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupRel entity) {
        // The bindings are cleared for the same reason as in the DatabaseStatement overload:
        // skipped null fields must end up NULL, not stale.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.isEnabled() ? 1L: 0L);
        stmt.bindLong(3, entity.getCreationTimeStamp());
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }
        stmt.bindLong(6, entity.getKeyId());
 
        byte[] userId = entity.getUserId();
        if (userId != null) {
            stmt.bindBlob(7, userId);
        }
        stmt.bindLong(8, entity.getDefTapArea());
        stmt.bindLong(9, entity.getDefNotificationArea());
 
        String adminEMail = entity.getAdminEmail();
        if (adminEMail != null) {
            stmt.bindString(10, adminEMail);
        }
 
        String adminPhone = entity.getAdminPhone();
        if (adminPhone != null) {
            stmt.bindString(11, adminPhone);
        }
 
        String helpText = entity.getHelpText();
        if (helpText != null) {
            stmt.bindString(12, helpText);
        }
 
        String helpTextInt = entity.getHelpTextInt();
        if (helpTextInt != null) {
            stmt.bindString(13, helpTextInt);
        }
        stmt.bindLong(14, entity.isUpdatedByLastImport() ? 1L: 0L);
        stmt.bindLong(15, entity.getImportTimeStamp());
 
        byte[] keyData = entity.getKeyData();
        if (keyData != null) {
            stmt.bindBlob(16, keyData);
        }
 
        byte[] keyVersion = entity.getKeyVersion();
        if (keyVersion != null) {
            stmt.bindBlob(17, keyVersion);
        }
 
        byte[] aesKeyData = entity.getAesKeyData();
        if (aesKeyData != null) {
            stmt.bindBlob(18, aesKeyData);
        }
 
        byte[] aesBleKeyData = entity.getAesBleKeyData();
        if (aesBleKeyData != null) {
            stmt.bindBlob(19, aesBleKeyData);
        }
 
        byte[] aesNfcKeyData = entity.getAesNfcKeyData();
        if (aesNfcKeyData != null) {
            stmt.bindBlob(20, aesNfcKeyData);
        }
 
        String exchangeVersion = entity.getExchangeVersion();
        if (exchangeVersion != null) {
            stmt.bindString(21, exchangeVersion);
        }
        stmt.bindLong(22, entity.getKeyDataGenerateDateTime());
        stmt.bindLong(23, entity.getVerifyDoneTimeStamp());
        stmt.bindLong(24, entity.getExpireCheckTimeStamp());
        stmt.bindLong(25, entity.getExpire());
        stmt.bindLong(26, entity.isExpired() ? 1L: 0L);
 
        String activationId = entity.getActivationId();
        if (activationId != null) {
            stmt.bindString(27, activationId);
        }
 
        // Null handling and conversion of cardMode here match the other overload exactly.
        CardMode cardMode = entity.getCardMode();
        if (cardMode != null) {
            stmt.bindLong(28, cardModeConverter.convertToDatabaseValue(cardMode));
        }
        stmt.bindLong(29, entity.getCardModesEnabled());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the entity's first column, at offset, so this works when the
        // entity's columns start partway through a wider cursor. A NULL "_id" yields null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    public GroupRel readEntity(Cursor cursor, int offset) {
        // Arguments follow GroupRel's constructor order, which matches the column order. Nullable
        // columns are tested with isNull first so that NULL gives null. NOT NULL columns are read
        // directly, and booleans become true for any nonzero value, so a stored 2 reads as true.
        GroupRel entity = new GroupRel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // enabled
            cursor.getLong(offset + 2), // creationTimeStamp
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupName
            cursor.getInt(offset + 5), // keyId
            cursor.isNull(offset + 6) ? null : cursor.getBlob(offset + 6), // userId
            (byte) cursor.getShort(offset + 7), // defTapArea
            (byte) cursor.getShort(offset + 8), // defNotificationArea
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // adminEMail
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // adminPhone
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // helpText
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // helpTextInt
            cursor.getShort(offset + 13) != 0, // updatedByLastImport
            cursor.getLong(offset + 14), // importTimeStamp
            cursor.isNull(offset + 15) ? null : cursor.getBlob(offset + 15), // keyData
            cursor.isNull(offset + 16) ? null : cursor.getBlob(offset + 16), // keyVersion
            cursor.isNull(offset + 17) ? null : cursor.getBlob(offset + 17), // aesKeyData
            cursor.isNull(offset + 18) ? null : cursor.getBlob(offset + 18), // aesBleKeyData
            cursor.isNull(offset + 19) ? null : cursor.getBlob(offset + 19), // aesNfcKeyData
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // exchangeVersion
            cursor.getLong(offset + 21), // keyDataGenerateDateTime
            cursor.getLong(offset + 22), // verifyDoneTimeStamp
            cursor.getLong(offset + 23), // expireCheckTimeStamp
            cursor.getInt(offset + 24), // expire
            cursor.getShort(offset + 25) != 0, // expired
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // activationId
            cursor.isNull(offset + 27) ? null : cardModeConverter.convertToEntityProperty(cursor.getInt(offset + 27)), // cardMode
            cursor.getInt(offset + 28) // cardModesEnabled
        );
        // Returns a new object on each call; the overload below fills an existing entity instead.
        return entity;
    }
     
    /** @inheritdoc */
    public void readEntity(Cursor cursor, GroupRel entity, int offset) {
        // This overload writes the same columns through setters onto an existing entity, using the
        // same offsets. It must stay in step with the constructor-based overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEnabled(cursor.getShort(offset + 1) != 0);
        entity.setCreationTimeStamp(cursor.getLong(offset + 2));
        entity.setGroupId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKeyId(cursor.getInt(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getBlob(offset + 6));
        entity.setDefTapArea((byte) cursor.getShort(offset + 7));
        entity.setDefNotificationArea((byte) cursor.getShort(offset + 8));
        entity.setAdminEmail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAdminPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHelpText(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHelpTextInt(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUpdatedByLastImport(cursor.getShort(offset + 13) != 0);
        entity.setImportTimeStamp(cursor.getLong(offset + 14));
        entity.setKeyData(cursor.isNull(offset + 15) ? null : cursor.getBlob(offset + 15));
        entity.setKeyVersion(cursor.isNull(offset + 16) ? null : cursor.getBlob(offset + 16));
        entity.setAesKeyData(cursor.isNull(offset + 17) ? null : cursor.getBlob(offset + 17));
        entity.setAesBleKeyData(cursor.isNull(offset + 18) ? null : cursor.getBlob(offset + 18));
        entity.setAesNfcKeyData(cursor.isNull(offset + 19) ? null : cursor.getBlob(offset + 19));
        entity.setExchangeVersion(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setKeyDataGenerateDateTime(cursor.getLong(offset + 21));
        entity.setVerifyDoneTimeStamp(cursor.getLong(offset + 22));
        entity.setExpireCheckTimeStamp(cursor.getLong(offset + 23));
        entity.setExpire(cursor.getInt(offset + 24));
        entity.setExpired(cursor.getShort(offset + 25) != 0);
        entity.setActivationId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // As in the constructor-based read, a NULL CARD_MODE sets null without calling the
        // converter, and any other value is read with getInt and converted.
        entity.setCardMode(cursor.isNull(offset + 27) ? null : cardModeConverter.convertToEntityProperty(cursor.getInt(offset + 27)));
        entity.setCardModesEnabled(cursor.getInt(offset + 28));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GroupRel entity, long rowId) {
        // rowId is the SQLite rowid of the new row, which is the same value as "_id". Storing it
        // on the entity lets later updates and deletes find the row by its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupRel entity) {
        // Returns null for a null entity instead of throwing, and also returns null for an entity
        // that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GroupRel entity) {
        // Unlike getKey, this reads entity directly, so it needs a non-null entity. It is false
        // whenever id is null, for example before the first insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that rows of this table may be updated in place through this DAO.
        return true;
    }
    
}
