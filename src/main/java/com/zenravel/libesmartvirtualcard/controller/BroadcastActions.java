package com.zenravel.libesmartvirtualcard.controller;

/**
 * Local broadcast actions inside the library. SubTaskStatusTask reports the saving of a sub task,
 * and the APDU command that started it waits for the outcome as TASK_SUCCESS or TASK_FAILURE:
 * both name the same broadcasts.
 */
public class BroadcastActions {
    public static final String SUB_TASK_SAVED = "com.zenravel.libesmartvirtualcard.SUB_TASK_SAVED";
    public static final String SUB_TASK_NOT_SAVED = "com.zenravel.libesmartvirtualcard.SUB_TASK_NOT_SAVED";
    public static final String TASK_SUCCESS = SUB_TASK_SAVED;
    public static final String TASK_FAILURE = SUB_TASK_NOT_SAVED;
}
