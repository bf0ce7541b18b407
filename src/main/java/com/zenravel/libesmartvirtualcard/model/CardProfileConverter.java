/*
 * Converts card profiles between the external CardProfile object, Android ContentValues, database
 * cursors and the CardProfileRel entity. Every path uses the column names from
 * CardProfileRelDao.Properties, so the same keys are written and read. The block number is kept as
 * an int in storage but as a byte in CardProfile.
 */
package com.zenravel.libesmartvirtualcard.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenravel.libesmartvirtualcard.external.CardProfile;

public class CardProfileConverter {

    public static ContentValues toContentValues(CardProfile vpsc) {
        ContentValues values = new ContentValues();

        // The ID column is only filled in for a positive profile ID
        Integer id = vpsc.getId();
        // A null or non-positive id leaves the Id key out entirely, so the
        // CardProfileRel(ContentValues) constructor sees no key and sets its id to null.
        if (id != null && id > 0) {
            values.put(CardProfileRelDao.Properties.Id.columnName, id);
        }

        values.put(CardProfileRelDao.Properties.Name.columnName, vpsc.getName());
        values.put(CardProfileRelDao.Properties.Key.columnName, vpsc.getKey());
        values.put(CardProfileRelDao.Properties.Data.columnName, vpsc.getData());
        values.put(CardProfileRelDao.Properties.BlockNumber.columnName, vpsc.getBlockNumber());

        return values;
    }

    public static CardProfile fromCursor(Cursor cursor) {
        CardProfile p = new CardProfile();
        fillFromCursor(cursor, p);
        return p;
    }

    public static void fillFromCursor(Cursor cursor, CardProfile p) {

        // The cursor must be positioned on a row that contains all five profile columns.
        p.setId(cursor.getInt(cursor.getColumnIndex(CardProfileRelDao.Properties.Id.columnName)));
        p.setName(cursor.getString(cursor.getColumnIndex(CardProfileRelDao.Properties.Name.columnName)));
        p.setKey(cursor.getBlob(cursor.getColumnIndex(CardProfileRelDao.Properties.Key.columnName)));
        p.setData(cursor.getBlob(cursor.getColumnIndex(CardProfileRelDao.Properties.Data.columnName)));

        int tmp = cursor.getInt(cursor.getColumnIndex(CardProfileRelDao.Properties.BlockNumber.columnName));
        // Stored values above 255 collapse to -1, and other values are narrowed with a plain cast.
        // For example, 300 gives -1, 200 gives -56 and 255 also gives -1.
        p.setBlockNumber((tmp > 255) ? (byte)(-1): (byte)tmp);
    }

    public static void fillFromEntity(CardProfileRel pe, CardProfile p) {

        // The entity must have an id, because intValue on a null Long throws. A long id is
        // truncated to int.
        p.setId(pe.getId().intValue());
        p.setName(pe.getName());
        p.setKey(pe.getKey());
        p.setData(pe.getData());

        int tmp = pe.getBlockNumber();
        // This uses the same narrowing rule as fillFromCursor, so both sources give the same byte
        // for the same stored value.
        p.setBlockNumber((tmp > 255) ? (byte)(-1): (byte)tmp);
    }
}
