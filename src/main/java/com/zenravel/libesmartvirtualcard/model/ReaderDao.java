/*
 * Maps Reader entities to rows of the Readers table and back for greenDAO, with a Long primary key
 * in _id. Each Properties ordinal is the cursor offset used by both readEntity methods, and is one
 * less than the bind index used by both bindValues methods. These three orders must match the
 * column order in createTable. Zone, ConnectionState and ObjectBlob values pass through converter
 * fields held by the DAO, and booleans are stored as 0 or 1. Null object values are left unbound
 * and read back as null.
 */
package com.zenravel.libesmartvirtualcard.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Readers".
 */
public class ReaderDao extends AbstractDao<Reader, Long> {

    /**
     * This name is repeated as a literal inside createTable, so both must change together.
     */
    public static final String TABLENAME = "Readers";

    /**
     * Properties of entity Reader.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary key property. Its column "_id" is nullable on the entity so that
         * a new Reader can be inserted without one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Byte properties are stored as INTEGER NOT NULL and narrowed back with a byte cast when
         * read.
         */
        public final static Property Rssi = new Property(1, byte.class, "rssi", false, "RSSI");
        public final static Property TapArea = new Property(2, byte.class, "tapArea", false, "TAP_AREA");
        public final static Property NotificationArea = new Property(3, byte.class, "notificationArea", false, "NOTIFICATION_AREA");
        /**
         * Declared as byte[] because a Zone is stored as a blob made by currentZoneConverter, not
         * as its own columns.
         */
        public final static Property CurrentZone = new Property(4, byte[].class, "currentZone", false, "CURRENT_ZONE");
        public final static Property LastSeen = new Property(5, long.class, "lastSeen", false, "LAST_SEEN");
        public final static Property Identifier = new Property(6, String.class, "identifier", false, "IDENTIFIER");
        public final static Property GroupId = new Property(7, String.class, "groupId", false, "GROUP_ID");
        /**
         * Holds the integer that stateConverter produces from a ConnectionState, and is null when
         * the entity has no state.
         */
        public final static Property Status = new Property(8, Integer.class, "status", false, "STATUS");
        public final static Property ReaderVersion = new Property(9, String.class, "readerVersion", false, "READER_VERSION");
        public final static Property ReaderNumericVersion = new Property(10, byte[].class, "readerNumericVersion", false, "READER_NUMERIC_VERSION");
        public final static Property ReaderArticle = new Property(11, byte[].class, "readerArticle", false, "READER_ARTICLE");
        public final static Property DisplayName = new Property(12, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property Vibration = new Property(13, boolean.class, "vibration", false, "VIBRATION");
        public final static Property AutoTalk = new Property(14, boolean.class, "autoTalk", false, "AUTO_TALK");
        public final static Property ManualTalk = new Property(15, boolean.class, "manualTalk", false, "MANUAL_TALK");
        public final static Property ForceContinuousRSSI = new Property(16, boolean.class, "forceContinuousRSSI", false, "FORCE_CONTINUOUS_RSSI");
        public final static Property DeviceAddress = new Property(17, String.class, "deviceAddress", false, "DEVICE_ADDRESS");
        public final static Property Counter = new Property(18, byte.class, "counter", false, "COUNTER");
        public final static Property StatusChangeDateTime = new Property(19, long.class, "statusChangeDateTime", false, "STATUS_CHANGE_DATE_TIME");
        public final static Property OpenEngaged = new Property(20, boolean.class, "openEngaged", false, "OPEN_ENGAGED");
        public final static Property ReConfigEngaged = new Property(21, boolean.class, "reConfigEngaged", false, "RE_CONFIG_ENGAGED");
        public final static Property ReTryCount = new Property(22, byte.class, "reTryCount", false, "RE_TRY_COUNT");
        public final static Property Configured = new Property(23, boolean.class, "configured", false, "CONFIGURED");
        public final static Property UpdatedByLastImport = new Property(24, boolean.class, "updatedByLastImport", false, "UPDATED_BY_LAST_IMPORT");
        public final static Property ImportTimeStamp = new Property(25, long.class, "importTimeStamp", false, "IMPORT_TIME_STAMP");
        /**
         * Holds the bytes that objectBlobConverter produces from an ObjectBlob.
         */
        public final static Property KeyInfo = new Property(26, byte[].class, "keyInfo", false, "KEY_INFO");
    }

    /**
     * The three converters are reused for every row. serialize and deserialize must round-trip, or
     * values written by bindValues will not survive readEntity.
     */
    private final Zone.ZoneConverter currentZoneConverter = new Zone.ZoneConverter();
    private final ConnectionState.StateConverter stateConverter = new ConnectionState.StateConverter();
    private final ObjectBlob.ObjectBlobConverter objectBlobConverter = new ObjectBlob.ObjectBlobConverter();

    public ReaderDao(DaoConfig config, VirtualCardDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint makes the statement fail when Readers already exists. "IF NOT EXISTS
        // " turns that case into a no-op.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows. Columns without NOT NULL
        // are the ones that bindValues may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"Readers\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RSSI\" INTEGER NOT NULL ," + // 1: rssi
                "\"TAP_AREA\" INTEGER NOT NULL ," + // 2: tapArea
                "\"NOTIFICATION_AREA\" INTEGER NOT NULL ," + // 3: notificationArea
                "\"CURRENT_ZONE\" BLOB," + // 4: currentZone
                "\"LAST_SEEN\" INTEGER NOT NULL ," + // 5: lastSeen
                "\"IDENTIFIER\" TEXT," + // 6: identifier
                "\"GROUP_ID\" TEXT," + // 7: groupId
                "\"STATUS\" INTEGER," + // 8: status
                "\"READER_VERSION\" TEXT," + // 9: readerVersion
                "\"READER_NUMERIC_VERSION\" BLOB," + // 10: readerNumericVersion
                "\"READER_ARTICLE\" BLOB," + // 11: readerArticle
                "\"DISPLAY_NAME\" TEXT," + // 12: displayName
                "\"VIBRATION\" INTEGER NOT NULL ," + // 13: vibration
                "\"AUTO_TALK\" INTEGER NOT NULL ," + // 14: autoTalk
                "\"MANUAL_TALK\" INTEGER NOT NULL ," + // 15: manualTalk
                "\"FORCE_CONTINUOUS_RSSI\" INTEGER NOT NULL ," + // 16: forceContinuousRSSI
                "\"DEVICE_ADDRESS\" TEXT," + // 17: deviceAddress
                "\"COUNTER\" INTEGER NOT NULL ," + // 18: counter
                "\"STATUS_CHANGE_DATE_TIME\" INTEGER NOT NULL ," + // 19: statusChangeDateTime
                "\"OPEN_ENGAGED\" INTEGER NOT NULL ," + // 20: openEngaged
                "\"RE_CONFIG_ENGAGED\" INTEGER NOT NULL ," + // 21: reConfigEngaged
                "\"RE_TRY_COUNT\" INTEGER NOT NULL ," + // 22: reTryCount
                "\"CONFIGURED\" INTEGER NOT NULL ," + // 23: configured
                "\"UPDATED_BY_LAST_IMPORT\" INTEGER NOT NULL ," + // 24: updatedByLastImport
                "\"IMPORT_TIME_STAMP\" INTEGER NOT NULL ," + // 25: importTimeStamp
                "\"KEY_INFO\" BLOB);"); // 26: keyInfo
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, Reader entity) {
        // Clearing is needed because null fields are skipped below. Without it, a reused statement
        // would keep the previous entity's value in those slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound (NULL), so SQLite assigns the next id on insert.
            // updateKeyAfterInsert then copies it back.
            stmt.bindLong(1, id);
        }
        // The RSSI column is written from getKeyVersion, and readEntity restores it through
        // setKeyVersion. Other columns below pair with getters in the same fixed way.
        stmt.bindLong(2, entity.getKeyVersion());
        stmt.bindLong(3, entity.getTapArea());
        stmt.bindLong(4, entity.getNotificationArea());
 
        Zone currentZone = entity.getZone();
        if (currentZone != null) {
            // Only a non-null Zone is serialized, so a missing zone is stored as NULL in
            // CURRENT_ZONE.
            stmt.bindBlob(5, currentZoneConverter.serialize(currentZone));
        }
        stmt.bindLong(6, entity.getLastSeenTime());
 
        String identifier = entity.getName();
        if (identifier != null) {
            stmt.bindString(7, identifier);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(8, groupId);
        }
 
        ConnectionState status = entity.getState();
        if (status != null) {
            // The enum is stored as the integer from stateConverter, and readEntity turns it back
            // with convertToEntityProperty.
            stmt.bindLong(9, stateConverter.convertToDatabaseValue(status));
        }
 
        String readerVersion = entity.getAddress();
        if (readerVersion != null) {
            stmt.bindString(10, readerVersion);
        }
 
        byte[] readerNumericVersion = entity.getPayload();
        if (readerNumericVersion != null) {
            stmt.bindBlob(11, readerNumericVersion);
        }
 
        byte[] readerArticle = entity.getSignature();
        if (readerArticle != null) {
            stmt.bindBlob(12, readerArticle);
        }
 
        String displayName = entity.getDescription();
        if (displayName != null) {
            stmt.bindString(13, displayName);
        }
        // Each boolean becomes 1 or 0. On read, any non-zero value counts as true.
        stmt.bindLong(14, entity.isLocked() ? 1L: 0L);
        stmt.bindLong(15, entity.isAutoOpen() ? 1L: 0L);
        stmt.bindLong(16, entity.isManualOpen() ? 1L: 0L);
        stmt.bindLong(17, entity.isContRssi() ? 1L: 0L);
 
        String deviceAddress = entity.getLabel();
        if (deviceAddress != null) {
            stmt.bindString(18, deviceAddress);
        }
        // getFlags fills COUNTER and getSequence fills STATUS_CHANGE_DATE_TIME. The in-place
        // readEntity restores them through setFlags and setSequence.
        stmt.bindLong(19, entity.getFlags());
        stmt.bindLong(20, entity.getSequence());
        stmt.bindLong(21, entity.isConnecting() ? 1L: 0L);
        stmt.bindLong(22, entity.isSuspended() ? 1L: 0L);
        stmt.bindLong(23, entity.getRetries());
        stmt.bindLong(24, entity.isBonded() ? 1L: 0L);
        stmt.bindLong(25, entity.isReconnecting() ? 1L: 0L);
        stmt.bindLong(26, entity.getKeyTimestamp());
 
        ObjectBlob keyInfo = entity.getKeyBlob();
        if (keyInfo != null) {
            // Index 27 is the last column, which is ordinal 26, KEY_INFO.
            stmt.bindBlob(27, objectBlobConverter.serialize(keyInfo));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Reader entity) {
        // Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement. Any column
        // change must be made in both methods.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getKeyVersion());
        stmt.bindLong(3, entity.getTapArea());
        stmt.bindLong(4, entity.getNotificationArea());
 
        Zone currentZone = entity.getZone();
        if (currentZone != null) {
            stmt.bindBlob(5, currentZoneConverter.serialize(currentZone));
        }
        stmt.bindLong(6, entity.getLastSeenTime());
 
        String identifier = entity.getName();
        if (identifier != null) {
            stmt.bindString(7, identifier);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(8, groupId);
        }
 
        ConnectionState status = entity.getState();
        if (status != null) {
            stmt.bindLong(9, stateConverter.convertToDatabaseValue(status));
        }
 
        String readerVersion = entity.getAddress();
        if (readerVersion != null) {
            stmt.bindString(10, readerVersion);
        }
 
        byte[] readerNumericVersion = entity.getPayload();
        if (readerNumericVersion != null) {
            stmt.bindBlob(11, readerNumericVersion);
        }
 
        byte[] readerArticle = entity.getSignature();
        if (readerArticle != null) {
            stmt.bindBlob(12, readerArticle);
        }
 
        String displayName = entity.getDescription();
        if (displayName != null) {
            stmt.bindString(13, displayName);
        }
        stmt.bindLong(14, entity.isLocked() ? 1L: 0L);
        stmt.bindLong(15, entity.isAutoOpen() ? 1L: 0L);
        stmt.bindLong(16, entity.isManualOpen() ? 1L: 0L);
        stmt.bindLong(17, entity.isContRssi() ? 1L: 0L);
 
        String deviceAddress = entity.getLabel();
        if (deviceAddress != null) {
            stmt.bindString(18, deviceAddress);
        }
        stmt.bindLong(19, entity.getFlags());
        stmt.bindLong(20, entity.getSequence());
        stmt.bindLong(21, entity.isConnecting() ? 1L: 0L);
        stmt.bindLong(22, entity.isSuspended() ? 1L: 0L);
        stmt.bindLong(23, entity.getRetries());
        stmt.bindLong(24, entity.isBonded() ? 1L: 0L);
        stmt.bindLong(25, entity.isReconnecting() ? 1L: 0L);
        stmt.bindLong(26, entity.getKeyTimestamp());
 
        ObjectBlob keyInfo = entity.getKeyBlob();
        if (keyInfo != null) {
            stmt.bindBlob(27, objectBlobConverter.serialize(keyInfo));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor, so offset + 0 is always
        // _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Reader readEntity(Cursor cursor, int offset) {
        // Arguments follow column order and must match the order of the Reader constructor's
        // parameters. Nullable columns are checked with isNull first, so NULL becomes null instead
        // of 0 or an empty value.
        Reader entity = new Reader( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            (byte) cursor.getShort(offset + 1), // rssi
            (byte) cursor.getShort(offset + 2), // tapArea
            (byte) cursor.getShort(offset + 3), // notificationArea
            cursor.isNull(offset + 4) ? null : currentZoneConverter.deserialize(cursor.getBlob(offset + 4)), // currentZone
            cursor.getLong(offset + 5), // lastSeen
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // identifier
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // groupId
            cursor.isNull(offset + 8) ? null : stateConverter.convertToEntityProperty(cursor.getInt(offset + 8)), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // readerVersion
            cursor.isNull(offset + 10) ? null : cursor.getBlob(offset + 10), // readerNumericVersion
            cursor.isNull(offset + 11) ? null : cursor.getBlob(offset + 11), // readerArticle
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // displayName
            cursor.getShort(offset + 13) != 0, // vibration
            cursor.getShort(offset + 14) != 0, // autoTalk
            cursor.getShort(offset + 15) != 0, // manualTalk
            cursor.getShort(offset + 16) != 0, // forceContinuousRSSI
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // deviceAddress
            (byte) cursor.getShort(offset + 18), // counter
            cursor.getLong(offset + 19), // statusChangeDateTime
            cursor.getShort(offset + 20) != 0, // openEngaged
            cursor.getShort(offset + 21) != 0, // reConfigEngaged
            (byte) cursor.getShort(offset + 22), // reTryCount
            cursor.getShort(offset + 23) != 0, // configured
            cursor.getShort(offset + 24) != 0, // updatedByLastImport
            cursor.getLong(offset + 25), // importTimeStamp
            cursor.isNull(offset + 26) ? null : objectBlobConverter.deserialize(cursor.getBlob(offset + 26)) // keyInfo
        );
        // Byte columns written from a byte come back unchanged through the short-then-byte cast.
        // An out-of-range stored value such as 200 would wrap to -56.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Reader entity, int offset) {
        // Overwrites every field of an existing Reader in place, using the same column-to-setter
        // pairing that bindValues uses for getters.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyVersion((byte) cursor.getShort(offset + 1));
        entity.setTapArea((byte) cursor.getShort(offset + 2));
        entity.setNotificationArea((byte) cursor.getShort(offset + 3));
        // A NULL CURRENT_ZONE clears the zone instead of keeping the old one, and likewise for the
        // other nullable columns.
        entity.setZone(cursor.isNull(offset + 4) ? null : currentZoneConverter.deserialize(cursor.getBlob(offset + 4)));
        entity.setLastSeenTime(cursor.getLong(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroupId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setState(cursor.isNull(offset + 8) ? null : stateConverter.convertToEntityProperty(cursor.getInt(offset + 8)));
        entity.setAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPayload(cursor.isNull(offset + 10) ? null : cursor.getBlob(offset + 10));
        entity.setSignature(cursor.isNull(offset + 11) ? null : cursor.getBlob(offset + 11));
        entity.setDescription(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLocked(cursor.getShort(offset + 13) != 0);
        entity.setAutoOpen(cursor.getShort(offset + 14) != 0);
        entity.setManualOpen(cursor.getShort(offset + 15) != 0);
        entity.setContRssi(cursor.getShort(offset + 16) != 0);
        entity.setLabel(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFlags((byte) cursor.getShort(offset + 18));
        entity.setSequence(cursor.getLong(offset + 19));
        entity.setConnecting(cursor.getShort(offset + 20) != 0);
        entity.setSuspended(cursor.getShort(offset + 21) != 0);
        entity.setRetries((byte) cursor.getShort(offset + 22));
        entity.setBonded(cursor.getShort(offset + 23) != 0);
        entity.setReconnecting(cursor.getShort(offset + 24) != 0);
        entity.setKeyTimestamp(cursor.getLong(offset + 25));
        entity.setKeyBlob(cursor.isNull(offset + 26) ? null : objectBlobConverter.deserialize(cursor.getBlob(offset + 26)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Reader entity, long rowId) {
        // The rowid from the insert becomes the entity's id, so later updates and deletes by key
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Reader entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Reader entity) {
        // Unlike getKey, this dereferences entity, so it must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Every column has a setter used by the in-place readEntity, so existing Reader objects
        // can be refilled from a cursor.
        return true;
    }
    
}
