/*
 * Turns one schema XML document into a TableDefinition through SAX callbacks. A table element
 * names the table, row and field elements fill seed rows, and alter, drop, sql and insert elements
 * become upgrade rules. An update element's for attribute decides whether the alter, drop and sql
 * elements after it are kept. Text is collected only between the start and end of columns and
 * field elements, and startDocument clears the per-document state so one handler can parse many
 * files.
 */
package com.zenravel.libesmartvirtualcard.controller.database;

import android.content.ContentValues;
import android.util.Base64;

import com.zenravel.libesmartvirtualcard.util.NumberParser;
import com.zenravel.libesmartvirtualcard.controller.xml.ColumnsParser;
import com.zenravel.libesmartvirtualcard.controller.xml.ContentValuesHolder;
import com.zenravel.libesmartvirtualcard.controller.xml.RecreateFlag;
import com.zenravel.libesmartvirtualcard.controller.xml.SqlStatement;

import java.util.Calendar;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
 *  Logic for parsing of schema xml file
 */
public class SchemaXmlHandler extends DefaultHandler {

    /*
     *  The db version to which to apply/execute schema changes
     */
    public SchemaXmlHandler(int applyToVersion) {
        // Update blocks whose for value is lower than this version are skipped.
        this.version = applyToVersion;
    }


    public TableDefinition getTable() { return(this.table); }


    @Override
    public void characters(char[] ch, int start, int length) {
        // Characters outside columns and field elements are dropped, because text is null there.
        if (this.text!=null)
            this.text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (localName.equalsIgnoreCase("columns")) {
            table.setKey(this.text.toString());
        } else if (localName.equalsIgnoreCase("field")) {
            // The field's type attribute picks how its text is stored; an unknown type stores
            // nothing for that field.
            switch (this.fieldType) {
                case "TEXT":
                    row.put(this.fieldName, this.text.toString());
                    break;
                case "BLOB":
                    // BLOB text is Base64 decoded into raw bytes.
                    row.put(this.fieldName, Base64.decode(this.text.toString().getBytes(), Base64.NO_WRAP));
                    break;
                case "NUMERIC":
                case "LONG":
                    // Numbers are parsed with 0 passed to NumberParser as the fallback value.
                    Long l = NumberParser.parseLong(this.text.toString(), 0L);
                    row.put(this.fieldName, l);
                    break;
                case "INTEGER":
                case "INT":
                    Integer i = NumberParser.parseInteger(this.text.toString(), 0);
                    row.put(this.fieldName, i);
                    break;
                case "REAL":
                    Double d = NumberParser.parseDouble(this.text.toString(), 0.0);
                    // A negative REAL is replaced by the current time in milliseconds, so a field
                    // written as -1 stores the moment of parsing.
                    if (d < 0)
                        d = (double) Calendar.getInstance().getTimeInMillis();
                    row.put(this.fieldName, d);
                    break;
                default:
            }
        } else {
            // Other end tags keep the text buffer; the end of an insert turns its finished row
            // into a rule that runs during upgrade.
            if (localName.equalsIgnoreCase("insert"))
                table.addRule(new ContentValuesHolder(row));
            return;
        }
        this.text = null;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // updateVersion is reset here, so a value from the previous file does not carry over.
        this.updateVersion = 0;
        this.table = null;
        this.text = null;
        this.row = null;
        this.fieldName = null;
        this.fieldType = null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase("update")) {
            // With version 0, for="3" keeps the block at 3, a missing for keeps 0, and for="-2"
            // gives -1. That -1 makes the alter, drop and sql elements that follow be ignored
            // until another update element. A non-numeric for throws NumberFormatException out of
            // the parse.
            int updateVersion = this.version;
            String s = attributes.getValue("for");
            if (s!=null) updateVersion = Integer.parseInt(s);
            if (updateVersion<this.version) {
                this.updateVersion = -1;
            }
            else this.updateVersion = updateVersion;
        } else if (localName.equalsIgnoreCase("table")) {
            this.table = new TableDefinition(attributes.getValue("name"));
        } else if (localName.equalsIgnoreCase("columns")) {
            this.text = new StringBuilder(); // non appondo a qualcosa di quello precedente
        } else if (localName.equalsIgnoreCase("insert")) {
            // Insert rows are not gated by updateVersion, and become a rule only when the insert
            // element ends.
            this.row = new ContentValues();
        } else if (localName.equalsIgnoreCase("row")) {
            this.row = new ContentValues();
            // A row is attached to the table at once and filled in as its fields end.
            this.table.addRow(this.row);
        } else if (localName.equalsIgnoreCase("field")) {
            this.text = new StringBuilder();     // non appondo a qualcosa di quello precedente
            this.fieldName = attributes.getValue("name");
            this.fieldType = attributes.getValue("type");
        } else if (localName.equalsIgnoreCase("alter")) {
            if (this.updateVersion<=-1) return;
            this.table.addRule(new ColumnsParser(attributes));
        } else if (localName.equalsIgnoreCase("drop")) {
            if (this.updateVersion<=-1) return;
            this.table.addRule(new RecreateFlag(attributes));
        } else if (localName.equalsIgnoreCase("sql")) {
            if (this.updateVersion<=-1) return;
            this.table.addRule(new SqlStatement(attributes));
        }
    }

    /**
     * Reset for each document by startDocument; version is the only field kept from construction.
     */
    private int version;
    private int updateVersion;
    private TableDefinition table;
    private StringBuilder text;
    private ContentValues row;
    private String fieldName;
    private String fieldType;
}
