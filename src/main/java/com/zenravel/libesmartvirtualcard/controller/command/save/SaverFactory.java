/*
 * Maps a SubTaskStatusTask's sub-task number to a Saver. Number 1 checks the task's name, and 2
 * checks its profile using its status.
 */
package com.zenravel.libesmartvirtualcard.controller.command.save;

import com.zenravel.libesmartvirtualcard.controller.command.SubTaskStatusTask;

public class SaverFactory {

	
	public static Saver create(SubTaskStatusTask task) {
		switch (task.getSubTask()) {
		case 3:
			// Nothing saves sub-task 3, so it is reported not saved.
			return () -> false;
		case 2:
			return new ProfileSaver(task.getStatus(), task.getProfile());
		case 1:
			return new StringSaver(task.getName());
		// Any other number throws instead of returning null.
		default:
			throw new RuntimeException("Unknown data type requested to save its data");
		}
	}
	
}
