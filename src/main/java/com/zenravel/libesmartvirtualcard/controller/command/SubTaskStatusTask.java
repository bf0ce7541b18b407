/*
 * Saves the status of a sub-task through the saver that SaverFactory builds from this task. It
 * then broadcasts SUB_TASK_SAVED or SUB_TASK_NOT_SAVED, depending on what save returns, with the
 * sub-task number in the SubTask extra.
 */
package com.zenravel.libesmartvirtualcard.controller.command;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenravel.libesmartvirtualcard.controller.BroadcastActions;
import com.zenravel.libesmartvirtualcard.controller.command.save.SaverFactory;
import com.zenravel.libesmartvirtualcard.external.CardProfile;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;

public class SubTaskStatusTask extends LibTask {

    private int subTask;
    private int status;
    private CardProfile profile;
    private String name;


    /**
     * Shared by both public constructors. A task made with a name keeps status 0 and a null
     * profile, and one made with status and profile keeps a null name, so the getters for the
     * unused fields return these defaults.
     */
    private SubTaskStatusTask(int subTask) {
        this.subTask = subTask;
    }

    public SubTaskStatusTask(int subTask, String name) {
        this(subTask);
        this.name = name;
    }

    public SubTaskStatusTask(int subTask, int status, CardProfile profile) {
        this(subTask);
        this.status = status;
        this.profile = profile;
    }

    @Override
    protected void doWork() {

        Intent response;
        if(SaverFactory.create(this).save()) {
            response = new Intent(BroadcastActions.SUB_TASK_SAVED);
        } else {
            response = new Intent(BroadcastActions.SUB_TASK_NOT_SAVED);
        }
        response.putExtra("SubTask", subTask);
        LocalBroadcastManager.getInstance(LibEsmartVirtualCard.getCurrentRuntimeContext()).sendBroadcast(response);

    }

    public int getSubTask() {
        return subTask;
    }

    public int getStatus() {
        return status;
    }

    public CardProfile getProfile() {
        return profile;
    }

    public String getName() {
        return name;
    }
}
