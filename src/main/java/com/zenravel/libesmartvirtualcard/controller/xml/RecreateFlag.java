/*
 * Reads the "recreate" attribute of an XML element: true only when it is present and equals "1";
 * absent, or any other value including "true", gives false.
 */
package com.zenravel.libesmartvirtualcard.controller.xml;

import org.xml.sax.Attributes;

public class RecreateFlag implements Element2 {
    private boolean recreate;

    public RecreateFlag(Attributes attributes) {
        int index = attributes.getIndex("recreate");
        boolean value = true;
        if (index == -1 || !attributes.getValue("recreate").equals("1")) {
            value = false;
        }
        this.recreate = value;
    }

    public boolean isRecreate() {
        return this.recreate;
    }
}
