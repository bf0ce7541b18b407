/*
 * Provides one shared pair of executors: execute runs tasks on a pool of five threads, and
 * scheduleDelayed runs them one at a time on a single scheduler thread.
 */
package com.zenravel.libesmartvirtualcard.controller;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private static TaskExecutor instance;
    private final ScheduledExecutorService scheduler;
    private final ExecutorService executor;

    public TaskExecutor() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        executor = Executors.newFixedThreadPool(5);
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.submit(task);
    }

    public void scheduleDelayed(Runnable task, int delay) {
        // The delay is in seconds, so scheduleDelayed(task, 3) runs the task after three seconds.
        scheduler.schedule(task, delay, TimeUnit.SECONDS);
    }
}
