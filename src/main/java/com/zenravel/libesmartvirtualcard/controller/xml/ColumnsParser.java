/*
 * Turns the "columns" attribute of an XML element into a list of Column entries, where each
 * ";"-separated part gives name, type, optional size and optional options. Example: "id, INTEGER;
 * name, TEXT, 32" yields two columns, the second with size "32" and empty options. Parts the
 * pattern does not match are skipped, and a missing or empty attribute leaves the list null.
 */
package com.zenravel.libesmartvirtualcard.controller.xml;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;

public class ColumnsParser implements Element2 {
    private ArrayList<Column> columns;

    public ColumnsParser(Attributes attributes) {
        parseColumns(attributes.getValue("columns"));
    }

    public ArrayList<Column> getColumns() {
        return columns;
    }

    /**
     * Parses a ";"-separated list of "name, type[, size[, options]]" entries.
     */
    public void parseColumns(String columns) {
        if (columns != null && !columns.equals("")) {
            this.columns = new ArrayList<>();
            String[] splittedColumns = columns.split(";");
            // find searches within each part, and size and options may come out as empty strings;
            // options may hold dots and commas, so "x, TEXT, 10, a.b,c" gives options "a.b,c".
            Pattern columnPattern = Pattern.compile("\\s*(\\w+)\\s*,\\s*(\\w+)\\s*[,]?\\s*(\\w*)\\s*[,]?\\s*([\\w\\.\\,]*)\\s*");
            for (String s : splittedColumns) {
                Matcher matcher = columnPattern.matcher(s);
                if (matcher.find()) {
                    Column column = new Column();
                    column.name = matcher.group(1);
                    column.type = matcher.group(2);
                    column.size = matcher.group(3);
                    column.options = matcher.group(4);
                    this.columns.add(column);
                }
            }
        }
    }

    public class Column {
        public String name;
        public String options;
        public String size;
        public String type;
    }
}
