/*
 * Maps CardProfileRel objects to the CardProfiles table for greenDAO. createTable builds the
 * table, the bindValues pair writes an entity into an insert or update statement, and the
 * readEntity pair builds or refills an entity from a cursor row. All of them use one column order:
 * id, name, key, data, blockNumber. That order must match the Properties ordinals; changing one
 * place without the others shifts values into the wrong columns.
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
 * DAO for table "CardProfiles".
 */
public class CardProfileRelDao extends AbstractDao<CardProfileRel, Long> {

    public static final String TABLENAME = "CardProfiles";

    /**
     * Properties of entity CardProfileRel. Ordinal = column position = cursor offset.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Key = new Property(2, byte[].class, "key", false, "KEY");
        public final static Property Data = new Property(3, byte[].class, "data", false, "DATA");
        public final static Property BlockNumber = new Property(4, int.class, "blockNumber", false, "BLOCK_NUMBER");
    }

    public CardProfileRelDao(DaoConfig config, VirtualCardDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "CardProfiles"
        // (...) and does nothing on an existing table; with false it fails there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY is SQLite's rowid alias, so an insert with no id bound lets the
        // database assign one.
        db.execSQL("CREATE TABLE " + constraint + "\"CardProfiles\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"KEY\" BLOB," + // 2: key
                "\"DATA\" BLOB," + // 3: data
                "\"BLOCK_NUMBER\" INTEGER NOT NULL );"); // 4: blockNumber
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CardProfileRel entity) {
        // Bindings are cleared first because null fields are skipped below; without this a reused
        // statement would keep the previous entity's values for them.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, so column ordinal n binds at n + 1.
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        byte[] key = entity.getKey();
        if (key != null) {
            stmt.bindBlob(3, key);
        }
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(4, data);
        }
        // blockNumber is a primitive and always bound, matching its NOT NULL column; an int that
        // was never set writes 0.
        stmt.bindLong(5, entity.getBlockNumber());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CardProfileRel entity) {
        // This overload binds the raw Android statement with the same mapping as above, so both
        // overloads must be changed together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        byte[] key = entity.getKey();
        if (key != null) {
            stmt.bindBlob(3, key);
        }
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(4, data);
        }
        stmt.bindLong(5, entity.getBlockNumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; a NULL _id gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CardProfileRel readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order; blockNumber is read without a NULL
        // check because its column is NOT NULL.
        return new CardProfileRel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2), // key
            cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3), // data
            cursor.getInt(offset + 4) // blockNumber
        );
    }

    @Override
    public void readEntity(Cursor cursor, CardProfileRel entity, int offset) {
        // Refills an existing entity in place, with the same mapping as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
        entity.setData(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
        entity.setBlockNumber(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(CardProfileRel entity, long rowId) {
        // Copies the rowid that SQLite assigned on insert into the entity, so it carries its
        // database id from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CardProfileRel entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CardProfileRel entity) {
        // True once the entity has an id, whether the caller set it or an insert did.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update rows of this table in place.
        return true;
    }
}
