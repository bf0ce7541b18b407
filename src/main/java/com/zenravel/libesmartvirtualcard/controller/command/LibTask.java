/*
 * Base class for library tasks. submit registers the task with BleTaskRegistry. run calls
 * onBefore, then doWork, printing and swallowing any exception from doWork, then calls onAfter and
 * unregisters the task in a finally block.
 */
package com.zenravel.libesmartvirtualcard.controller.command;

import com.zenravel.libesmartvirtualcard.controller.BleTaskRegistry;

import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public abstract class LibTask extends FutureTask<Object> {
    /**
     * Only satisfies the FutureTask constructor; run is overridden without calling super.run, so
     * this callable is never invoked.
     */
    private static Callable<Object> EMPTY_CALLABLE = new Callable<Object>() {
        @Override
        public Object call() {
            return null;
        }
    };

    protected UUID id;

    public LibTask() {
        super(EMPTY_CALLABLE);
        id = UUID.randomUUID();
    }

    protected void onBefore() {}

    protected void doWork() {}

    protected void onAfter() {}

    public void submit() {
        BleTaskRegistry.getInstance().register(this);
    }

    public UUID getId() {
        return id;
    }

    @Override
    public void run() {
        onBefore();
        try {
            doWork();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            onAfter();
            BleTaskRegistry.getInstance().unregister(this);
        }
    }
}
