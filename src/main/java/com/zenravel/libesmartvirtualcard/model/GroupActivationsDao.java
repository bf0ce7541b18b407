/*
 * Stores GroupActivations records, one row per group id and activation id with an optional
 * timestamp, for greenDAO. Properties, the CREATE TABLE columns, the bind indexes and the cursor
 * offsets all follow one order: id, groupId, activationId, timestamp. Adding or moving a column
 * therefore means changing all four places together. Every column is nullable: each field is bound
 * only when set and is read back as null when the column is NULL.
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
 * DAO for table "GroupActivations": which activation of a group was already imported.
 */
public class GroupActivationsDao extends AbstractDao<GroupActivations, Long> {

    public static final String TABLENAME = "GroupActivations";

    /**
     * Properties of entity GroupActivations. Ordinal = column position = cursor offset.
     */
    public static class Properties {
        /**
         * Unlike the other DAOs, the Property constants here are named in lower case, like the
         * fields, and query code refers to them as Properties.groupId and so on.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property groupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property activationId = new Property(2, String.class, "activationId", false, "ACTIVATION_ID");
        public final static Property timestamp = new Property(3, Long.class, "timestamp", false, "TIMESTAMP");
    }

    public GroupActivationsDao(DaoConfig config, VirtualCardDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement reads CREATE TABLE IF NOT EXISTS "GroupActivations" (...) and
        // does nothing on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is NOT NULL and there is no unique constraint, so the same group and
        // activation pair can be stored more than once unless the caller checks first.
        db.execSQL("CREATE TABLE " + constraint + "\"GroupActivations\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"ACTIVATION_ID\" TEXT," + // 2: activationId
                "\"TIMESTAMP\" INTEGER);"); // 3: timestamp
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupActivations entity) {
        // Cleared first because null fields are skipped below; a reused statement would otherwise
        // keep the previous entity's values.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
        String activationId = entity.getActivationId();
        if (activationId != null) {
            stmt.bindString(3, activationId);
        }
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            // timestamp is a boxed Long, so an unset one is written as NULL rather than 0.
            stmt.bindLong(4, timestamp);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupActivations entity) {
        // Same mapping for the raw Android statement; the two overloads must stay identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
        String activationId = entity.getActivationId();
        if (activationId != null) {
            stmt.bindString(3, activationId);
        }
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(4, timestamp);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column at this offset is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupActivations readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order, each one null when its column is
        // NULL.
        return new GroupActivations( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // activationId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // timestamp
        );
    }

    @Override
    public void readEntity(Cursor cursor, GroupActivations entity, int offset) {
        // Refills an existing entity in place, with the same mapping as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActivationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupActivations entity, long rowId) {
        // Writes the rowid that SQLite assigned back into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupActivations entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GroupActivations entity) {
        // True once an id is set, by the caller or by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update rows of this table in place.
        return true;
    }
}
