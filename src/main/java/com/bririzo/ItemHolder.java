/*
 * Wraps a list of items, storing and returning the caller's list without copying.
 */
package com.bririzo;

import java.util.List;

public class ItemHolder {
    private final List<Item> items;

    protected ItemHolder(List<Item> items) {
        this.items = items;
    }

    public List<Item> getItems() {
        return items;
    }
}
