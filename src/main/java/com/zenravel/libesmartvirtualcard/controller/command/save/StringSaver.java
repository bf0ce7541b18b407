/*
 * Writes nothing: reports success only when GroupManager returns a group for the stored string.
 */
package com.zenravel.libesmartvirtualcard.controller.command.save;

import com.zenravel.libesmartvirtualcard.controller.manager.GroupManager;
import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;

public class StringSaver implements Saver {
	
	private String groupName;

	
	
	/**
	 * Package-private, so SaverFactory is where it gets created.
	 */
	StringSaver(String groupName) {
		this.groupName = groupName;
	}



	@Override
	public boolean save() {
		
		return ManagerRegistry.get(GroupManager.class).getGroup(groupName) != null;
	}
}
