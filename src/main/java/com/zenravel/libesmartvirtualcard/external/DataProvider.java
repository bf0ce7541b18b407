/*
 * A content provider whose every override passes its arguments unchanged to DataProviderRel and
 * returns that result, so behaviour, results and errors all come from the superclass.
 */
package com.zenravel.libesmartvirtualcard.external;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.zenravel.libesmartvirtualcard.controller.DataProviderRel;

import java.io.FileNotFoundException;

public class DataProvider extends DataProviderRel {

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return super.insert(uri, values);
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return super.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return super.update(uri, values, selection, selectionArgs);
    }

    /**
     * The cursor and any error come straight from DataProviderRel.query; nothing is filtered here.
     */
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * The return value tells the platform whether startup succeeded, and it is the superclass
     * result.
     */
    @Override
    public boolean onCreate() {

        return super.onCreate();
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return super.getType(uri);
    }

    /**
     * A FileNotFoundException thrown by the superclass propagates to the caller.
     */
    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        return super.openFile(uri, mode);
    }
}
