/*
 * Wraps a ContentValues instance as an Element2 so it can be handled alongside the other Element2
 * types.
 */
package com.zenravel.libesmartvirtualcard.controller.xml;

import android.content.ContentValues;

public class ContentValuesHolder implements Element2 {
    private ContentValues values;

    public ContentValuesHolder(ContentValues values) {
        this.values = values;
    }

    public ContentValues getValues() {
        return this.values;
    }
}
