// Stand-in for net.sqlcipher.database.SQLiteException of SQLCipher for Android (its native
// library cannot load on the JVM). Thrown, as by SQLCipher, when a database is opened with a key
// other than its own.
package net.sqlcipher.database;

public class SQLiteException extends android.database.sqlite.SQLiteException {
    public SQLiteException(String error) {
        super(error);
    }
}
