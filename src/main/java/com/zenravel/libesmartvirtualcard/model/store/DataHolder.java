/*
 * Base for holders that track whether their data is present, absent, loading or failed. Each
 * holder starts as DATA_ABSENT and reset returns it there, so overrides of reset, as in
 * CardProfileHolder, call super.reset to keep that.
 */
package com.zenravel.libesmartvirtualcard.model.store;

import java.util.HashMap;

public abstract class DataHolder {

    protected LoadState loadState;

    protected DataHolder() {
        loadState = LoadState.DATA_ABSENT;
    }

    protected static HashMap<Class, DataHolder> registry = new HashMap<>();

    public void setLoadState(LoadState loadState) {
        this.loadState = loadState;
    }

    public void reset() {
        loadState = LoadState.DATA_ABSENT;
    }

    public LoadState getLoadState() {
        return loadState;
    }

    public enum LoadState {
        DATA_PRESENT,
        DATA_ABSENT,
        DATA_LOADING,
        DATA_ERROR
    }
}
