/*
 * Keeps a process-wide map of library tasks by id and runs each registered task on a shared pool
 * of five threads. Callers get the single instance through getInstance and then register tasks,
 * which both records and starts them. Unregister only drops the map entry.
 */
package com.zenravel.libesmartvirtualcard.controller;

import com.zenravel.libesmartvirtualcard.controller.command.LibTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BleTaskRegistry {
    private static BleTaskRegistry instance;

    private Map<UUID, LibTask> tasks;

    private static ExecutorService executor;

    public BleTaskRegistry() {
        executor = Executors.newFixedThreadPool(5);
    }

    public static synchronized BleTaskRegistry getInstance() {
        if (instance == null) {
            instance = new BleTaskRegistry();
            instance.tasks = Collections.synchronizedMap(new HashMap<>());
        }
        return instance;
    }

    public void register(LibTask task) {
        UUID taskId = task.getId();
        tasks.put(taskId, task);
        executor.submit(task);
    }

    public void unregister(LibTask task) {
        tasks.remove(task.getId());
    }
}
