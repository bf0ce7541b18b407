/*
 * Converts between the external Group object and rows of the group relation table, using column
 * names from GroupRelDao.Properties. toContentValues writes only id, enabled, groupId,
 * keyDataGenerateDateTime and the name. fillFromCursor reads many more columns, so writing a Group
 * cannot set the other columns it reads. Flags are written as 1 or 0 and read back by comparing
 * with 1.
 */
package com.zenravel.libesmartvirtualcard.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenravel.libesmartvirtualcard.external.CardMode;
import com.zenravel.libesmartvirtualcard.external.Group;

public class GroupRelMapper {
    public static ContentValues toContentValues(Group group) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(GroupRelDao.Properties.id.columnName, group.getId());
        contentValues.put(GroupRelDao.Properties.enabled.columnName, group.isEnabled() ? 1 : 0);
        contentValues.put(GroupRelDao.Properties.groupId.columnName, group.getGroupId());
        contentValues.put(GroupRelDao.Properties.keyDataGenerateDateTime.columnName, group
                .getKeyDataGenerateDateTime());
        contentValues.put(GroupRelDao.Properties.groupName.columnName, group.getName());
        return contentValues;
    }

    /**
     * Creates a new Group and fills it from the current row, so the cursor must already be
     * positioned on a row.
     */
    public static Group fromCursor(Cursor cursor) {
        Group group = new Group();
        fillFromCursor(cursor, group);
        return group;
    }

    /**
     * Overwrites the given group's fields from the current row and looks up each column index by
     * name on every call.
     */
    public static void fillFromCursor(Cursor cursor, Group group) {
        group.setId(cursor.getInt(cursor.getColumnIndex(GroupRelDao.Properties.id.columnName)));
        // Any stored value other than 1, such as 0 or 2, reads as disabled, and expired is read
        // the same way below.
        group.setEnabled(cursor.getInt(cursor.getColumnIndex(GroupRelDao.Properties.enabled.columnName)) == 1);
        group.setName(cursor.getString(cursor.getColumnIndex(GroupRelDao.Properties.groupName.columnName)));
        group.setGroupId(cursor.getString(cursor.getColumnIndex(GroupRelDao.Properties.groupId.columnName)));
        group.setCreationTimeStamp(cursor.getLong(cursor.getColumnIndex(GroupRelDao.Properties.creationTimeStamp
                .columnName)));
        group.setKeyDataGenerateDateTime(cursor.getLong(cursor.getColumnIndex(GroupRelDao.Properties
                .keyDataGenerateDateTime.columnName)));
        group.setImportTimeStamp(cursor.getLong(cursor.getColumnIndex(GroupRelDao.Properties.importTimeStamp.columnName)));
        // The blob itself is not kept; the Group only records whether it is non-null and
        // non-empty, the same as GroupRel.toGroup does.
        byte[] userId = cursor.getBlob(cursor.getColumnIndex(GroupRelDao.Properties.userId.columnName));
        group.setUserIdSet(userId != null && userId.length > 0);
        group.setEmail(cursor.getString(cursor.getColumnIndex(GroupRelDao.Properties.adminEMail.columnName)));
        group.setPhone(cursor.getString(cursor.getColumnIndex(GroupRelDao.Properties.adminPhone.columnName)));
        group.setExchangeVersion(cursor.getString(cursor.getColumnIndex(GroupRelDao.Properties.exchangeVersion.columnName)));
        group.setVerifyDoneTimeStamp(cursor.getLong(cursor.getColumnIndex(GroupRelDao.Properties
                .verifyDoneTimeStamp.columnName)));
        group.setExpire(cursor.getInt(cursor.getColumnIndex(GroupRelDao.Properties.expire.columnName)));
        group.setExpired(cursor.getInt(cursor.getColumnIndex(GroupRelDao.Properties.expired.columnName)) == 1);
        group.setActivationId(cursor.getString(cursor.getColumnIndex(GroupRelDao.Properties.activationId.columnName)));
        group.setTapArea(cursor.getInt(cursor.getColumnIndex(GroupRelDao.Properties.defTapArea.columnName)));
        group.setNotificationArea(cursor.getInt(cursor.getColumnIndex(GroupRelDao.Properties
                .defNotificationArea.columnName)));
        group.setCardMode(CardMode.valueOf(cursor.getInt(cursor.getColumnIndex(GroupRelDao.Properties
                .cardMode.columnName))));
        // The expire rule replaces this column value right after it is read, so the stored
        // cardModesEnabled never reaches the caller.
        group.setCardModesEnabled(cursor.getInt(cursor.getColumnIndex(GroupRelDao.Properties
                .cardModesEnabled.columnName)));
        if (group.getExpire() > 0) group.setCardModesEnabled(3); // see GroupRel.toGroup!
        else group.setCardModesEnabled(1);
    }
}
