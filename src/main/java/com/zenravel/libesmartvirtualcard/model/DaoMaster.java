/*
 * Ties together the greenDAO schema at version 13. It registers six DAO classes, creates their
 * tables in that order, and opens VirtualCardDaoSession objects that share this master's database
 * and DAO configuration. OpenHelper is abstract, so a concrete subclass must be supplied to open
 * the database. Its onCreate builds every table for a fresh database.
 */
package com.zenravel.libesmartvirtualcard.model;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

@SuppressWarnings({"unused"})
public class DaoMaster extends AbstractDaoMaster {
    // Passed to both the master and OpenHelper, so both report the same schema version for the
    // database they work on.
    public static final int SCHEMA_VERSION = 13;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ZoneInfoDao.class);
        registerDaoClass(ClipBoardDao.class);
        registerDaoClass(ReaderDao.class);
        registerDaoClass(GroupRelDao.class);
        registerDaoClass(CardProfileRelDao.class);
        registerDaoClass(GroupActivationsDao.class);
    }

    // With ifNotExists true, each statement gets IF NOT EXISTS and skips tables that are already
    // present. With false, the call fails on the first table that already exists.
    public static void createAllTables(Database db, boolean ifNotExists) {
        ZoneInfoDao.createTable(db, ifNotExists);
        ClipBoardDao.createTable(db, ifNotExists);
        ReaderDao.createTable(db, ifNotExists);
        GroupRelDao.createTable(db, ifNotExists);
        CardProfileRelDao.createTable(db, ifNotExists);
        GroupActivationsDao.createTable(db, ifNotExists);
    }

    @Override
    public VirtualCardDaoSession newSession() {
        // The Session identity scope caches loaded entities by key, so one session returns the
        // same object for the same row.
        return new VirtualCardDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public VirtualCardDaoSession newSession(IdentityScopeType type) {
        return new VirtualCardDaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is enough here because onCreate runs only for a new database that has no
            // tables yet.
            createAllTables(db, false);
        }
    }

}
