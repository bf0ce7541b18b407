/*
 * Maps Zone entities to rows of the ZONE_INFO table, which has no primary key column. The key type
 * is Void, and every key method returns null or false, so greenDAO never holds a key for a Zone.
 * Rows hold a nullable name, two bytes and a 0/1 flag, in Properties ordinal order. Column ZONE_HI
 * is written from getEnd and ZONE_LO from getStart, and reading reverses this.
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
 * DAO for table "ZONE_INFO".
 */
public class ZoneInfoDao extends AbstractDao<Zone, Void> {

    public static final String TABLENAME = "ZONE_INFO";

    /**
     * Properties of entity Zone.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Zone = new Property(0, String.class, "zone", false, "ZONE");
        /**
         * Ordinal 1 is read with setEnd and written with getEnd.
         */
        public final static Property ZoneHI = new Property(1, byte.class, "zoneHI", false, "ZONE_HI");
        /**
         * Ordinal 2 is read with setStart and written with getStart.
         */
        public final static Property ZoneLO = new Property(2, byte.class, "zoneLO", false, "ZONE_LO");
        public final static Property WasOpenInZone = new Property(3, boolean.class, "wasOpenInZone", false, "WAS_OPEN_IN_ZONE");
    }


    public ZoneInfoDao(DaoConfig config, VirtualCardDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint makes the statement fail if ZONE_INFO already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is declared as a key. SQLite still keeps its hidden rowid, but this DAO never
        // reads it.
        db.execSQL("CREATE TABLE " + constraint + "\"ZONE_INFO\" (" + //
                "\"ZONE\" TEXT," + // 0: zone
                "\"ZONE_HI\" INTEGER NOT NULL ," + // 1: zoneHI
                "\"ZONE_LO\" INTEGER NOT NULL ," + // 2: zoneLO
                "\"WAS_OPEN_IN_ZONE\" INTEGER NOT NULL );"); // 3: wasOpenInZone
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, Zone entity) {
        // Clearing matters because a null name is skipped. A reused statement would otherwise
        // insert the previous zone's name.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        // Positions 2 and 3 take getEnd and getStart, matching the ZONE_HI and ZONE_LO column
        // order.
        stmt.bindLong(2, entity.getEnd());
        stmt.bindLong(3, entity.getStart());
        // Stored as 1 or 0, and read back as true for any non-zero value.
        stmt.bindLong(4, entity.isActive() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Zone entity) {
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        stmt.bindLong(2, entity.getEnd());
        stmt.bindLong(3, entity.getStart());
        stmt.bindLong(4, entity.isActive() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the key is always null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Zone readEntity(Cursor cursor, int offset) {
        // Arguments follow column order and must match the order of the Zone constructor's
        // parameters. A NULL name becomes null.
        Zone entity = new Zone( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // zone
            (byte) cursor.getShort(offset + 1), // zoneHI
            (byte) cursor.getShort(offset + 2), // zoneLO
            cursor.getShort(offset + 3) != 0 // wasOpenInZone
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Zone entity, int offset) {
        // Refills an existing Zone in place with the same column-to-setter pairing.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEnd((byte) cursor.getShort(offset + 1));
        entity.setStart((byte) cursor.getShort(offset + 2));
        entity.setActive(cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Zone entity, long rowId) {
        // The rowid from the insert is discarded, so the Zone object gets no identity from it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Zone entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Zone entity) {
        // Always false, since Zone has no key field.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because every column has a setter that the in-place readEntity uses.
        return true;
    }
    
}
