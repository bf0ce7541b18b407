/*
 * Carries one parsed table: its name, the text of its columns element, the seed rows used on
 * creation and the ordered rules used on upgrade.
 */
package com.zenravel.libesmartvirtualcard.controller.database;

import android.content.ContentValues;

import java.util.ArrayList;

import com.zenravel.libesmartvirtualcard.controller.xml.Element2;

public class TableDefinition {

    public TableDefinition () {
    }

    public TableDefinition(String name) {
        this.name = name;
    }


    public String getName() {
        return(name);
    }


    /**
     * Both lists are created on the first add, so getRows and getRules return null for a table
     * that had none, and callers check for null.
     */
    public void addRow(ContentValues row) {
        if (this.rows==null) this.rows = new ArrayList<>();
        this.rows.add(row);
    }


    public void addRule(Element2 rule) {
        if (this.rules==null) this.rules = new ArrayList<>();
        this.rules.add(rule);
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<ContentValues> getRows() {
        return(this.rows);
    }

    public ArrayList<Element2> getRules() { return(this.rules); }

    private String name;
    private String key;
    private ArrayList<ContentValues> rows;
    private ArrayList<Element2> rules;

}
