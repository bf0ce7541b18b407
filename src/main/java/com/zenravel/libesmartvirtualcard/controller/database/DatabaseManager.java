/*
 * Holds one process-wide greenDAO session over the SQLCipher database file
 * LibEsmartVirtualCardDAO.db, along with the result of the last unlock attempt. unlock must run
 * before getSession returns anything but null, and before changePassword can rekey, since both
 * read the static session. changePin checks the old pin with a read-only open through
 * openCipherDatabase, then hands over to changePassword, which rekeys the already open session
 * database rather than a new connection. Failed user unlocks are counted in the private "Pin"
 * preferences.
 */
package com.zenravel.libesmartvirtualcard.controller.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.DaoMaster;
import com.zenravel.libesmartvirtualcard.model.VirtualCardDaoSession;

import java.io.File;
import java.util.Calendar;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.EncryptedDatabase;

public class DatabaseManager {

    /**
     * Set only by a successful unlock and never cleared here; while it holds an open database,
     * further unlock calls do nothing.
     */
    private static VirtualCardDaoSession session;

    /**
     * Result of the last unlock attempt: 2 after success, 1 when a caller-supplied passphrase hit
     * an SQLiteException, and 0 when the resource passphrase did. It also starts at 0 and is left
     * as it was on other exceptions.
     */
    private static int status;

    public static VirtualCardDaoSession getSession() {
        return(session);
    }


    /**
     * Opens the file read-only with the pin turned into a String through the platform default
     * charset, so it works as a check that the pin opens the file. Any failure, including a wrong
     * key, yields null instead of an exception. The caller owns the returned handle and must close
     * it.
     */
    public static SQLiteDatabase openCipherDatabase(byte[] pin) {
        try {

            File dbFile = LibEsmartVirtualCard.getCurrentRuntimeContext().getDatabasePath("LibEsmartVirtualCardDAO.db");
            SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(),pin!=null?new String(pin):null, null, SQLiteDatabase.OPEN_READONLY);
            return db;
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /*
     *  Opens the encrypted db; failed attempts with a user pin are counted
     *  in the "Pin" preferences.
     */
    public static void unlock(String passPhrase) {
        int pincount;

        // Skips everything, including the counter update, when a session database is already open.
        if (session==null || session.getDatabase()==null) {
            SchemaDatabaseHelper helper = new SchemaDatabaseHelper(LibEsmartVirtualCard.getApplicationDelegate().getApplicationContext(),
                    "LibEsmartVirtualCardDAO.db");
            boolean isDefaultPin = false;

            SharedPreferences sp = LibEsmartVirtualCard.getApplicationDelegate().getApplicationContext().getSharedPreferences("Pin", Context.MODE_PRIVATE);
            // The count is read before the attempt and written back at the end of this branch on
            // every path. It is zeroed on success, raised by one on a user-pin SQLiteException,
            // and left unchanged otherwise. For example, a stored count of 2 followed by a wrong
            // user passphrase leaves 3 and records the failure time under "time".
            pincount = sp.getInt("Count", 0);

            try {
                if (passPhrase == null) {
                    isDefaultPin = true;
                    // A null passphrase means the built-in one from the string resource named
                    // DBPIN; its failures do not touch the counter.
                    int pinOwnerIdentifier = LibEsmartVirtualCard.getApplicationDelegate().getApplicationContext().getResources().getIdentifier("DBPIN", "string", LibEsmartVirtualCard.getApplicationDelegate().getApplicationContext().getPackageName());
                    passPhrase = LibEsmartVirtualCard.getApplicationDelegate().getApplicationContext().getString(pinOwnerIdentifier);
                }

                // Opening with the passphrase is what tests it: a wrong key surfaces here as
                // SQLiteException. This open may also run the helper's onCreate or onUpgrade when
                // the file is new or its version differs.
                Database db = helper.getEncryptedWritableDb(passPhrase);
                pincount = 0;
                status = 2;
                session = new DaoMaster(db).newSession();

            } catch (SQLiteException ex) {
                ex.printStackTrace();
                if (isDefaultPin) status = 0;
                else {
                    status = 1;
                    pincount++;
                    sp.edit().putLong("time", Calendar.getInstance().getTimeInMillis()).apply();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            sp.edit().putInt("Count", pincount).apply();
        }
    }


    /**
     * Requires an unlocked session. The read-only open with oldPass acts only as a check: a wrong
     * old key or a null oldPass throws, is caught, and returns false before anything changes. The
     * new key is applied to the session's connection, and only when that connection is a greenDAO
     * EncryptedDatabase.
     */
    public static boolean changePassword(byte[] oldPass, byte[] newPass) {
        try {
            if (session!=null && session.getDatabase()!=null) {
                File dbFile = LibEsmartVirtualCard.getCurrentRuntimeContext().getDatabasePath("LibEsmartVirtualCardDAO.db");
                SQLiteDatabase db2 = SQLiteDatabase.openDatabase(dbFile.getPath(), new String(oldPass), null, SQLiteDatabase.OPEN_READONLY);
                Database db = session.getDatabase();
                if (db instanceof EncryptedDatabase)
                    ((EncryptedDatabase)db).getSQLiteDatabase().changePassword(new String(newPass));
                db2.close();
                return(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return(false);
    }

    public static int getStatus() { return(status); }

    /**
     * The old pin is tried twice, once here and again inside changePassword. False means it did
     * not open the file or there is no unlocked session.
     */
    public static boolean changePin(byte[] oldPin, byte[] newPin) {
        SQLiteDatabase db = DatabaseManager.openCipherDatabase(oldPin);
        if (db!=null) {
            db.close();
            return(DatabaseManager.changePassword(oldPin, newPin));
        }
        return(false);
    }


}
