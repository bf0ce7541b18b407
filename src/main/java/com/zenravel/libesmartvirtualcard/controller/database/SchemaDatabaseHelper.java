/*
 * Creates and upgrades the encrypted database from XML schema files shipped in the app's assets
 * under schema/. On creation, greenDAO's generated tables are made first, then each file's row
 * elements are inserted as seed data. On upgrade, each file's rules are replayed against its table
 * through applyRules. Both paths parse the files with one reused SchemaXmlHandler built with
 * version 0, and both rethrow any error as RuntimeException.
 */
package com.zenravel.libesmartvirtualcard.controller.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;

import com.zenravel.libesmartvirtualcard.controller.xml.ColumnsParser;
import com.zenravel.libesmartvirtualcard.controller.xml.Element2;
import com.zenravel.libesmartvirtualcard.controller.xml.ContentValuesHolder;
import com.zenravel.libesmartvirtualcard.controller.xml.RecreateFlag;
import com.zenravel.libesmartvirtualcard.controller.xml.SqlStatement;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.DaoMaster;
import com.zenravel.libesmartvirtualcard.model.GroupActivationsDao;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class SchemaDatabaseHelper extends DaoMaster.OpenHelper{

    /**
     * Static copies of the last onUpgrade arguments; only newVersion is read, inside onUpgrade
     * itself.
     */
    private static int oldVersion = 0;
    private static int newVersion = 0;

    public SchemaDatabaseHelper(Context context, String name) {
        super(context, name);
    }


    /*
     * Search all resource files in the "schema" dir and add to list them
     */
    private ArrayList<String> listSchemaFiles (AssetManager am) throws IOException {
        // Returns null, not an empty list, when the folder has no entries, so callers must check
        // for null. The list can still be empty if no name matches.
        ArrayList<String> schemas = null;
        String[] files = am.list("schema");
        if (files.length>0) {
			/*
			 *  Add all resources files that have extension "xml"
			 */
            schemas = new ArrayList<String>();
            for(String file : files) {
                // Keeps names longer than four characters whose last four are exactly the
                // lowercase ".xml": "users.xml" is kept, while ".xml" alone and "users.XML" are
                // not.
                if (file.length() > 4) {
                    if (file.indexOf(".xml", file.length()-4) != -1) {
                        schemas.add(file);
                    }
                }
            }
        }
        return (schemas);
    }

    /*
     *  Execute on table all instructions (contained in table.rules)
     *  for upgrade db to next version
     */
    public void applyRules(Database db,TableDefinition table) {

        String sql;

        // A table with no alter, drop, sql or insert elements has no rules and is left untouched.
        if (table.getRules() == null) return;

        // Rules run in the order they appeared in the file.
        for (Element2 rule : table.getRules()) {
            if (rule instanceof RecreateFlag) {
                // A drop with recreate off removes the table and returns, so any rules after it
                // for this table are not run.
                db.execSQL("DROP TABLE " + table.getName());
                if (((RecreateFlag)rule).isRecreate() ) {
                    throw new RuntimeException("Not implementet yet");
                } else {
                    return;
                }
            } else if (rule instanceof ColumnsParser) {
                ColumnsParser cp = (ColumnsParser)rule;

                // Each column is handled on its own: a failed ALTER, such as one for a column
                // already present, is logged and the loop moves on to the next column. For a
                // column named flag of type INTEGER with size 1 on table t, the code runs ALTER
                // TABLE t ADD COLUMN flag INTEGER and then UPDATE t SET flag = 1. With no size but
                // options, options become the value; with neither, only the ALTER runs.
                for (ColumnsParser.Column col : cp.getColumns()) {
                    sql = "";
                    try {
                        sql = "ALTER TABLE " + table.getName() + " ADD COLUMN " + col.name + " " + col.type;
                        db.execSQL(sql);

                        if (col.size!=null&&!col.size.equals(""))
                            sql = "UPDATE " + table.getName() + " SET " + col.name + " = " + col.size;
                        else if (col.options!=null&&!col.options.equals(""))
                            sql = "UPDATE " + table.getName() + " SET " + col.name + " = " + col.options;
                        else continue;
                        db.execSQL(sql);
                    } catch(Exception ex) {
                        // The logged text is whichever statement was built last, the ALTER or the
                        // UPDATE.
                        LibEsmartVirtualCard.Log("DatabaseHelper", "Seems to broken DB Alter Rule or Rule already applied:" + sql);
                    }
                }
            } else if (rule instanceof SqlStatement ) {
                // Unlike the other rules, a failing statement here is not caught, so it escapes to
                // onUpgrade and aborts the upgrade.
                db.execSQL(((SqlStatement)rule).getSql());
            }
            else if ( rule instanceof ContentValuesHolder) {
                ContentValuesHolder cv = (ContentValuesHolder)rule;
                // The cast expects the raw handle to be SQLCipher's SQLiteDatabase, as it is for
                // databases opened through this encrypted helper.
                SQLiteDatabase dbs = (SQLiteDatabase)db.getRawDatabase();
                try {
                    // rows that already exist are left untouched
                    dbs.insertWithOnConflict(table.getName(),
                            null,
                            cv.getValues(),
                            SQLiteDatabase.CONFLICT_IGNORE);
                } catch(Exception ex) { }
            }
        }
    }

    @Override
    public void onCreate(Database greenDAO_DbHelper) {
        // The greenDAO parent creates the generated tables first, so the seed inserts below have
        // tables to go into.
        super.onCreate(greenDAO_DbHelper);

        try {
            SQLiteDatabase db = (SQLiteDatabase)greenDAO_DbHelper.getRawDatabase();
            AssetManager am = LibEsmartVirtualCard.getApplicationDelegate().getApplicationContext().getAssets();
            ArrayList<String> schemas = listSchemaFiles(am);
            if (schemas != null) {
                SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
                // One handler serves every file; its startDocument resets its state, so each parse
                // yields a fresh TableDefinition.
                SchemaXmlHandler sxh = new SchemaXmlHandler(0);

                for(String schema : schemas) {
                    sp.parse(am.open("schema/" + schema), sxh);
                    TableDefinition tableDefinition = sxh.getTable();
                    if (tableDefinition.getRows() != null) {
                        for (ContentValues row : tableDefinition.getRows()) {
                            // Uses a plain insert, not the conflict-ignoring form that upgrade
                            // rows go through.
                            db.insert(tableDefinition.getName(),
                                    null,
                                    row);
                        }
                    }
                }
            }

        } catch(Exception ex) {
            // Any failure ends seeding for all remaining files and is rethrown so creation is rolled back.
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    /*
     *  Open all schema files and if them contains a <update> xml
     *  apply for upgrade db.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        try {

            SchemaDatabaseHelper.oldVersion = oldVersion;
            SchemaDatabaseHelper.newVersion = newVersion;

            // When the target version is 9, the group activations table is created before the XML
            // rules run; passing true skips it if the table already exists.
            if (SchemaDatabaseHelper.newVersion == 9) {
                GroupActivationsDao.createTable(db, true);
            }

            AssetManager am = LibEsmartVirtualCard.getApplicationDelegate().getApplicationContext().getAssets();
            ArrayList<String> schemas = listSchemaFiles(am);
            if (schemas != null) {
                SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
                SchemaXmlHandler sxh = new SchemaXmlHandler(0);

                for(String schema : schemas) {
                    sp.parse(am.open("schema/" + schema), sxh);
                    TableDefinition table = sxh.getTable();
                    // Every file is parsed and its rules applied whatever oldVersion is; the
                    // handler's version filter is the only gate on which update blocks add rules.
                    applyRules(db, table);

                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }
}
