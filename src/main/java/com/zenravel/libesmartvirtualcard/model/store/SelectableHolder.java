/*
 * Keeps readers in a concurrent map keyed by label, plus one selected reader held apart from the
 * map. setSelected does not check that the reader is in the map, and clear empties the map but
 * leaves the selection.
 */
package com.zenravel.libesmartvirtualcard.model.store;

import com.zenravel.libesmartvirtualcard.model.Reader;

import java.util.concurrent.ConcurrentHashMap;

public class SelectableHolder extends DataHolder {

    private  ConcurrentHashMap<String, Reader> items;
    private Reader selected;

    public SelectableHolder () {
        super();
        items = new ConcurrentHashMap<>();
    }

    public Reader get (String uid) {
        return items.get(uid);
    }

    public void put(Reader item) {
        items.put(item.getLabel(), item);
    }

    public Reader[] values() {
        // Returns a new array, so later puts or removals do not change it.
        return items.values().toArray(new Reader[0]);
    }

    public void remove (Reader item) {
        String uid = item.getLabel();
        items.remove(uid);
        // The selection is dropped when the labels match, not only when it is the same object.
        if (selected != null && item.getLabel().equals(selected.getLabel()))
            selected = null;
    }

    public void setSelected(Reader item) {
        selected = item;
    }

    public void clear() {
        items.clear();
    }

    public Reader getSelected() {
        return selected;
    }
}
