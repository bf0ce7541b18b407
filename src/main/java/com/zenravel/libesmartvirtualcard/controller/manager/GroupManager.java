/*
 * Manages group rows through GroupRelDao and the shared IndexedHolder cache, which is read and
 * evicted by group-id string. getGroup serves from the cache and falls back to the database; DAO
 * writes refresh the cache entry, while raw updates on the SQLCipher database detach all DAO
 * entities and evict the entry so later reads reload. A Timer repeatedly runs ExpirationCheckTask
 * to mark groups whose verification has run out and broadcast the first new expiry. Changes are
 * announced as local SERVICE_EVENT broadcasts.
 */
package com.zenravel.libesmartvirtualcard.controller.manager;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenravel.libesmartvirtualcard.controller.database.DatabaseManager;
import com.zenravel.libesmartvirtualcard.external.Group;
import com.zenravel.libesmartvirtualcard.external.IntentActions;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.GroupRel;
import com.zenravel.libesmartvirtualcard.model.GroupRelDao;
import com.zenravel.libesmartvirtualcard.model.VirtualCardDaoSession;
import com.zenravel.libesmartvirtualcard.model.store.HolderRegistry;
import com.zenravel.libesmartvirtualcard.model.store.IndexedHolder;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.EncryptedDatabase;
import org.greenrobot.greendao.query.CursorQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class GroupManager extends BaseManager {
    /**
     * Last fast flag passed to startExpirationCheck, reported by isFast.
     */
    private boolean autoUpdate;
    private Timer expirationTimer;

    /**
     * Each run reads the groups with key data, checks every unexpired group with a positive
     * expire, and writes each checked group back to the table and the cache. With notifyExpired,
     * the first group that becomes expired in a run ends the scan and is broadcast as
     * GROUP_EXPIRED.
     */
    public class ExpirationCheckTask extends TimerTask {
        private boolean notifyExpired;

        ExpirationCheckTask(boolean notifyExpired) {
            this.notifyExpired = notifyExpired;
        }

        @Override
        public void run() {
            LibEsmartVirtualCard.Log("GroupExpirationCheckTimerTask run");
            VirtualCardDaoSession session = DatabaseManager.getSession();
            // The "COMPLETE" selection limits the scan to groups whose keyData is not null; with
            // no session the cursor is null and nothing is checked.
            Cursor groupCursor = ManagerRegistry.get(GroupManager.class).queryGroups("COMPLETE");
            int count = groupCursor != null ? groupCursor.getCount() : 0;
            if (count > 0) {
                Group group = null;
                boolean notifyRequired = false;
                for (int cursorPosition = 0; cursorPosition < count; cursorPosition++) {
                    if (groupCursor.moveToPosition(cursorPosition)) {
                        // Offset 0 maps the current row into a fresh GroupRel.
                        GroupRel groupRel = session.getGroupRelDao().readEntity(groupCursor, 0);
                        if (!groupRel.isExpired() && groupRel.getExpire() > 0) {
                            long timeMillis = Calendar.getInstance().getTimeInMillis();
                            // A check stamp before now is normal progress; expiry is then measured
                            // from verifyDoneTimeStamp plus expire seconds, e.g. a group verified
                            // at T with expire 3600 expires once now passes T plus one hour.
                            if (groupRel.getExpireCheckTimeStamp() < timeMillis) {
                                Calendar expireCalendar = Calendar.getInstance();
                                expireCalendar.setTimeInMillis(groupRel.getVerifyDoneTimeStamp());
                                // expire is given in seconds (13 = Calendar.SECOND)
                                expireCalendar.add(13, groupRel.getExpire());
                                if (expireCalendar.getTimeInMillis() < timeMillis) {
                                    groupRel.setExpired(true);
                                }
                                // Moving the stamp to now gives the next run its reference point.
                                groupRel.setExpireCheckTimeStamp(Calendar.getInstance().getTimeInMillis());
                            } else {
                                // last check lies in the future: the clock was turned back
                                groupRel.setExpired(true);
                            }
                            // Every checked group is saved and re-cached, expired or not.
                            session.getGroupRelDao().update(groupRel);
                            HolderRegistry.getHolder(IndexedHolder.class).put(groupRel);
                            LibEsmartVirtualCard.Log("GroupExpirationCheckTimerTask expired:" + groupRel);
                            // Stopping here leaves later groups for the next run.
                            if (groupRel.isExpired() && this.notifyExpired) {
                                group = groupRel.toGroup();
                                notifyRequired = true;
                                break;
                            }
                        }
                    }
                }
                if (notifyRequired) {
                    LibEsmartVirtualCard.Log("GroupExpirationCheckTimerTask postNotify");
                    // Sent through LocalBroadcastManager, so only receivers in this process get
                    // it; the group rides in the RETURN_RESULT extra.
                    LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(new Intent(IntentActions.SERVICE_EVENT).putExtra(IntentActions.GROUP_EXPIRED, true).putExtra("android.intent.extra.RETURN_RESULT", group));
                }
            }
            if (groupCursor != null) {
                groupCursor.close();
            }
        }
    }

    /**
     * Rewrites the row of one fixed group id to defaults through the raw SQLCipher database,
     * bypassing the DAO, and returns the changed row count, or 0 when the session database is not
     * encrypted.
     */
    public int resetDefaultGroup() {
        Database db = DatabaseManager.getSession().getDatabase();
        if (!(db instanceof EncryptedDatabase)) {
            return 0;
        }
        SQLiteDatabase esmartVirtualCardDatabase = ((EncryptedDatabase) db).getSQLiteDatabase();
        String whereClause = String.format("%s = ?", new Object[]{GroupRelDao.Properties.groupId.columnName});
        ContentValues properties = new ContentValues();
        properties.put(GroupRelDao.Properties.groupName.columnName, "EXAMPLE Доступ");
        properties.put(GroupRelDao.Properties.adminEMail.columnName, "access@vendor.example");
        properties.put(GroupRelDao.Properties.adminPhone.columnName, "80000000000");
        // A null keyData drops the group out of the "COMPLETE" selection, so the expiration check
        // no longer visits it.
        properties.put(GroupRelDao.Properties.keyData.columnName, (String) null);
        properties.put(GroupRelDao.Properties.creationTimeStamp.columnName, Long.valueOf(Calendar.getInstance().getTimeInMillis()));
        properties.put(GroupRelDao.Properties.enabled.columnName, Integer.valueOf(1));
        properties.put(GroupRelDao.Properties.exchangeVersion.columnName, "3.0");
        properties.put(GroupRelDao.Properties.expire.columnName, Integer.valueOf(0));
        properties.put(GroupRelDao.Properties.verifyDoneTimeStamp.columnName, Integer.valueOf(0));
        properties.put(GroupRelDao.Properties.expired.columnName, Boolean.valueOf(false));
        properties.put(GroupRelDao.Properties.expireCheckTimeStamp.columnName, Integer.valueOf(0));
        int rows = esmartVirtualCardDatabase.update("Groups", properties, whereClause, new String[]{"873C9266740000000000"});
        // Only an actual change broadcasts GROUP_CRUTCH_CLEARED and invalidates cached copies.
        if (rows > 0) {
            LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(new Intent(IntentActions.SERVICE_EVENT).putExtra(IntentActions.GROUP_CRUTCH_CLEARED, true));
            // greenDAO's identity scope still holds entities read before the raw update; detachAll
            // drops them so later loads see the new row.
            DatabaseManager.getSession().getGroupRelDao().detachAll();
            HolderRegistry.getHolder(IndexedHolder.class).remove("873C9266740000000000");
        }
        return rows;
    }

    /**
     * Matches groupId against the first argument, ignoring any others, or returns every group when
     * none is given; null without a session.
     */
    public Cursor queryCursor(String[] selectionArgs) {
        if (DatabaseManager.getSession() == null) {
            return null;
        }
        QueryBuilder<GroupRel> qb = DatabaseManager.getSession().getGroupRelDao().queryBuilder();
        CursorQuery query;
        if (selectionArgs.length > 0) {
            query = qb.where(GroupRelDao.Properties.groupId.eq("?")).buildCursor();
            query.setParameter(0, selectionArgs[0]);
        } else {
            query = qb.buildCursor();
        }
        return query.query();
    }

    /**
     * Matches name against the groupId column. Returns null with no session, a null name or no
     * match, and unique() throws if several rows match.
     */
    public GroupRel findByName(String name) {
        VirtualCardDaoSession session = DatabaseManager.getSession();
        if (session == null || name == null) {
            return null;
        }
        return (GroupRel) session.getGroupRelDao().queryBuilder().where(GroupRelDao.Properties.groupId.eq("?")).build().setParameter(0, name).unique();
    }

    public void onValuesChanged(ContentValues value) {
    }

    private boolean validate(GroupRel groupRel) {
        return true;
    }

    public void addGroup(GroupRel group) {
        if (validate(group)) {
            // The group is cached only when the insert reports a positive row id.
            long id = DatabaseManager.getSession().getGroupRelDao().insert(group);
            if (id > 0) {
                HolderRegistry.getHolder(IndexedHolder.class).put(group);
            }
        }
    }

    /**
     * Cancelling first keeps a single schedule; the new task runs at once and then every 1000 ms
     * when fast, every 60000 ms otherwise.
     */
    public void startExpirationCheck(boolean fast, boolean notifyExpired) {
        if (this.expirationTimer != null) {
            this.expirationTimer.cancel();
            this.expirationTimer = null;
        }
        this.expirationTimer = new Timer();
        this.expirationTimer.scheduleAtFixedRate(new ExpirationCheckTask(notifyExpired), 0L, fast ? 1000L : 60000L);
        this.autoUpdate = fast;
    }

    /**
     * Raw update of the row whose id column equals the id inside values, so values must carry it;
     * on success the DAO entities are detached and the cache entry for the groupId in values is
     * evicted. Returns changed rows, or 0 for a non-encrypted database.
     */
    public int updateValues(ContentValues values) {
        Database db = DatabaseManager.getSession().getDatabase();
        if (!(db instanceof EncryptedDatabase)) {
            return 0;
        }
        int rows = ((EncryptedDatabase) db).getSQLiteDatabase().update("Groups", values, String.format("%s = ?", new Object[]{GroupRelDao.Properties.id.columnName}), new String[]{values.getAsString(GroupRelDao.Properties.id.columnName)});
        if (rows > 0) {
            DatabaseManager.getSession().getGroupRelDao().detachAll();
            HolderRegistry.getHolder(IndexedHolder.class).remove(values.getAsString(GroupRelDao.Properties.groupId.columnName));
        }
        return rows;
    }

    /**
     * The first argument is a group id resolved through getGroup, which may cache it just before
     * the delete. Returns 1 whether or not a group was found; only a real delete broadcasts
     * GROUP_DELETED.
     */
    public int deleteByKey(String[] selectionArgs) {
        String target = selectionArgs[0];
        GroupRel group = getGroup(target);
        if (group != null) {
            DatabaseManager.getSession().getGroupRelDao().delete(group);
            DatabaseManager.getSession().getGroupRelDao().detachAll();
            HolderRegistry.getHolder(IndexedHolder.class).remove(target);
            LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(new Intent(IntentActions.SERVICE_EVENT).putExtra(IntentActions.GROUP_DELETED, true));
        }
        return 1;
    }

    /**
     * Cache first, then the database, caching a database hit; null when neither has the id.
     */
    public GroupRel getGroup(String groupName) {
        GroupRel group = HolderRegistry.getHolder(IndexedHolder.class).get(groupName);
        if (group == null) {
            group = findByName(groupName);
            if (group != null) {
                HolderRegistry.getHolder(IndexedHolder.class).put(group);
            }
        }
        return group;
    }

    /**
     * Writes the table first, then replaces the cached copy.
     */
    public void updateGroup(GroupRel group) {
        if (validate(group)) {
            DatabaseManager.getSession().getGroupRelDao().update(group);
            HolderRegistry.getHolder(IndexedHolder.class).put(group);
        }
    }

    /**
     * Scans every group, not just the COMPLETE selection, for one with a non-empty userId that is
     * enabled and not expired; false with no session or no rows.
     */
    public boolean hasCompleteGroups() {
        Cursor cursor = queryGroups(null);
        if (cursor == null) {
            return false;
        }
        try {
            if (cursor.getCount() <= 0) {
                return false;
            }
            while (cursor.moveToNext()) {
                GroupRel groupRel = DatabaseManager.getSession().getGroupRelDao().readEntity(cursor, 0);
                if (groupRel.getUserId() != null && groupRel.getUserId().length > 0 && groupRel.isEnabled() && !groupRel.isExpired()) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    /**
     * null selects every group, "COMPLETE" only groups with non-null keyData, and any other string
     * returns null without querying.
     */
    public Cursor queryGroups(String select) {
        if (DatabaseManager.getSession() == null) {
            return null;
        }
        QueryBuilder<GroupRel> qb = DatabaseManager.getSession().getGroupRelDao().queryBuilder();
        CursorQuery query;
        if (select != null) {
            if (!select.equals("COMPLETE")) {
                return null;
            }
            query = qb.where(GroupRelDao.Properties.keyData.isNotNull()).buildCursor();
        } else {
            query = qb.buildCursor();
        }
        return query.query();
    }

    public boolean isFast() {
        return this.autoUpdate;
    }
}
