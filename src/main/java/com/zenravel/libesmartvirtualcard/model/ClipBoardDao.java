/*
 * Maps ClipBoard rows, an id and one data blob, for greenDAO. createTable builds the table,
 * bindValues writes id then data at bind indexes 1 and 2, and readEntity reads them back at cursor
 * offsets 0 and 1. The Properties ordinals, the CREATE TABLE column order and these indexes must
 * stay in step.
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
 * DAO for table "ClipBoard".
 */
public class ClipBoardDao extends AbstractDao<ClipBoard, Long> {

    public static final String TABLENAME = "ClipBoard";

    /**
     * Properties of entity ClipBoard. Ordinal = column position = cursor offset.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Data = new Property(1, byte[].class, "data", false, "DATA");
    }

    public ClipBoardDao(DaoConfig config, VirtualCardDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS, so creating the table again does not fail on an existing one.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is the rowid alias, so an unbound id lets SQLite pick one; DATA may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ClipBoard\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATA\" BLOB);"); // 1: data
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClipBoard entity) {
        // Cleared first so that a null id or data on this entity is not filled from the previous
        // binding of a reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(2, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClipBoard entity) {
        // Same mapping for the raw Android statement; keep both overloads identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(2, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column at this offset is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClipBoard readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, the start of this entity's columns in the row.
        return new ClipBoard( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1) // data
        );
    }

    @Override
    public void readEntity(Cursor cursor, ClipBoard entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(ClipBoard entity, long rowId) {
        // Stores the id that SQLite assigned on insert back in the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClipBoard entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ClipBoard entity) {
        // True once an id is set, by the caller or by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
