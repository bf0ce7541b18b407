/*
 * Hands out one shared holder per class, built on first request through the class's no-argument
 * constructor and cached in a static map until clear drops them all.
 */
package com.zenravel.libesmartvirtualcard.model.store;

import java.util.HashMap;

public class HolderRegistry {

    protected static HashMap<Class, DataHolder> holders = new HashMap<>();

    public static <Holder extends DataHolder> Holder getHolder(Class<Holder> entityClass)  {
        DataHolder h = holders.get(entityClass);
        if (h == null) {
            try {
                h = (DataHolder) entityClass.newInstance();
                holders.put(entityClass, h);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return entityClass.cast(h);
    }

    public static void clear() {
        holders.clear();
    }
}
