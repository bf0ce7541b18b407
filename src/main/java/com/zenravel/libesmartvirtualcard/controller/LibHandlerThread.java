/*
 * Runs a looper thread that creates the task registry on itself. getInstance starts the thread
 * once, and isReady becomes true after run has created the registry, which ReceiverInitThread
 * polls for.
 */
package com.zenravel.libesmartvirtualcard.controller;

import android.os.HandlerThread;
import android.os.Looper;

public class LibHandlerThread extends HandlerThread {
    private static LibHandlerThread instance;
    private BleTaskRegistry taskManager = null;

    public LibHandlerThread(String name) {
        super(name);
    }

    public static LibHandlerThread getInstance() {
        if (instance == null) {
            instance = new LibHandlerThread("LibHandlerThread");
            instance.start();
        }
        return instance;
    }

    public boolean isReady() {
        return taskManager != null;
    }

    @Override public void run() {
        Looper.prepare();
        taskManager = BleTaskRegistry.getInstance();
        Looper.loop();
    }
}
