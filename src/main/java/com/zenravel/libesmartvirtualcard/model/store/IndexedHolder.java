package com.zenravel.libesmartvirtualcard.model.store;

import com.zenravel.libesmartvirtualcard.model.GroupRel;

import java.util.concurrent.ConcurrentHashMap;

public class IndexedHolder extends DataHolder {

    private  ConcurrentHashMap<String, GroupRel> items;

    public IndexedHolder () {
        super();
        items = new ConcurrentHashMap<>();
    }

    public GroupRel get (String uid) {
        return uid == null ? null :  items.get(uid);
    }

    public void put(GroupRel item) {
        items.put(item.getGroupId(), item);
    }

    public void remove (String uid) {
        items.remove(uid);
    }
}
