/*
 * Opens the "argus.sqlite" file at schema version 1 through SQLiteOpenHelper; onCreate only logs
 * and onUpgrade does nothing, so no tables are created or migrated here.
 */
package ru.lanvinia.argus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME="argus.sqlite";
    private static final int DATABASE_VERSION=1;
    private final String TAG = "DatabaseHelper";

    public DatabaseHelper(Context context) {
        // Passing null selects the default cursor factory for queries.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("DataBase","Create data base");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

    }

}
