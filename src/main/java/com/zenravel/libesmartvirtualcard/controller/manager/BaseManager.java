/*
 * Abstract base for managers, giving subclasses empty onCreate and onDestroy hooks to override.
 */
package com.zenravel.libesmartvirtualcard.controller.manager;

import java.util.HashMap;

public abstract class BaseManager {
    protected static HashMap<Class, BaseManager> instances = new HashMap();

    public void onCreate() {
    }

    public void onDestroy() {
    }
}
