/*
 * Lazily creates one manager per class and reuses it: get builds it with the no-argument
 * constructor, calls onCreate and caches it, and clearAll calls onDestroy on each cached manager
 * before emptying the map. A creation failure is printed and yields null.
 */
package com.zenravel.libesmartvirtualcard.controller.manager;

import java.util.HashMap;

public class ManagerRegistry {
    protected static HashMap<Class, BaseManager> managers = new HashMap();

    public static <Manager extends BaseManager> Manager get(Class<Manager> cls) {
        BaseManager manager = managers.get(cls);
        if (manager == null) {
            try {
                manager = cls.newInstance();
                manager.onCreate();
                managers.put(cls, manager);
            } catch (Exception e) {
                e.printStackTrace();
                manager = null;
            }
        }
        return cls.cast(manager);
    }

    public static void clearAll() {
        for (BaseManager manager : managers.values()) {
            manager.onDestroy();
        }
        managers.clear();
    }
}
