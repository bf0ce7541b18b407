/*
 * Keeps items in a concurrent map keyed by group id, so putting an item with an existing id
 * replaces the earlier one.
 */
package com.zenravel.libesmartvirtualcard.model.store;

import com.zenravel.libesmartvirtualcard.model.GroupRel;

import java.util.concurrent.ConcurrentHashMap;

public class IndexedHolder<T extends GroupRel> extends DataHolder {

    private  ConcurrentHashMap<String, T> items;

    public IndexedHolder () {
        super();
        items = new ConcurrentHashMap<>();
    }

    public T get (String uid) {
        // ConcurrentHashMap rejects null keys, so a null uid returns null here instead of
        // throwing.
        return uid == null ? null :  items.get(uid);
    }

    public void put(T item) {
        items.put(item.getGroupId(), item);
    }

    public void remove (String uid) {
        items.remove(uid);
    }
}
