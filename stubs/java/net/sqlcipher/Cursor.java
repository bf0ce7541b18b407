// Stand-in for net.sqlcipher.Cursor of SQLCipher for Android (its native library cannot load on
// the JVM): the cursor type that net.sqlcipher.database.SQLiteDatabase.rawQuery returns.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
