/*
 * Holds the "sql" attribute of an XML element with every "[NOW]" token replaced by the current
 * time in epoch milliseconds. A missing sql attribute makes the constructor throw a
 * NullPointerException.
 */
package com.zenravel.libesmartvirtualcard.controller.xml;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;

public class SqlStatement implements Element2 {
    public String sql;

    public SqlStatement(Attributes attributes) {
        this.sql = attributes.getValue("sql");
        this.sql = this.sql.replace("[NOW]", Long.toString(Calendar.getInstance().getTimeInMillis()));
        Matcher matcher = Pattern.compile("\\s*[,]?\\s*\\[BASE64\\s*(\\w+)\\]\\s*").matcher(this.sql);
        if (matcher.find()) {
            matcher.group(1);
        }
    }

    public String getSql() {
        return this.sql;
    }
}
