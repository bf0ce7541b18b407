/*
 * Keeps one shared handle to the app's SQLite database. getInstance lazily builds it, and the
 * constructor opens a writable database through DatabaseHelper. close releases the helper and
 * clears the singleton, so the next getInstance opens a fresh connection.
 */
package ru.lanvinia.argus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DB {

    public static final String BUS_STOP_OBJECT = "1";
    public static final String TRANSPORT_OBJECT = "0";

    private DatabaseHelper mDBHelper;
    private SQLiteDatabase mDB;
    private final Context context;
    private static DB sInstance;
    private final String TAG = "TAG";

    private DB(Context context) {
        this.context=context;
        mDBHelper = new DatabaseHelper(context);
        mDB=mDBHelper.getWritableDatabase();
        Log.d(TAG, "DB constructor");
    }

    public static synchronized DB getInstance(Context context) {
        if (sInstance == null) {
            // Only the application context is kept, so the singleton does not hold on to the
            // activity or service that first asked for it.
            sInstance = new DB(context.getApplicationContext());
        }
        return sInstance;
    }

    public void close(){
        if(mDBHelper!=null) {
            mDBHelper.close();
            sInstance=null;
            Log.d(TAG, "DB close");
        }

    }
}
