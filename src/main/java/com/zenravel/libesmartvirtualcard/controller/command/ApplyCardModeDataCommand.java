/*
 * Applies one area value to every reader in the selected reader's group and to that group's
 * default. The current card mode picks whether the tap area or the notification area is set. The
 * constructor takes the group id from the reader selected at that moment, so doWork acts on that
 * group even if the selection changes later. A zero value makes doWork do nothing. Otherwise the
 * readers and the group are stored and a ReReadConfigsTask is submitted.
 */
package com.zenravel.libesmartvirtualcard.controller.command;

import com.zenravel.libesmartvirtualcard.controller.LibSettings;
import com.zenravel.libesmartvirtualcard.controller.database.DatabaseManager;
import com.zenravel.libesmartvirtualcard.controller.manager.GroupManager;
import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;
import com.zenravel.libesmartvirtualcard.external.CardMode;
import com.zenravel.libesmartvirtualcard.model.GroupRel;
import com.zenravel.libesmartvirtualcard.model.Reader;
import com.zenravel.libesmartvirtualcard.model.ReaderDao;
import com.zenravel.libesmartvirtualcard.model.store.HolderRegistry;
import com.zenravel.libesmartvirtualcard.model.store.SelectableHolder;

import java.util.List;

public class ApplyCardModeDataCommand extends LibTask {

	
	private byte value;
	private String groupId;


	/**
	 * With value 0 the task does nothing when run.
	 */
	public ApplyCardModeDataCommand() {
		this((byte) 0x00);
	}
	
	public ApplyCardModeDataCommand(byte value) {
		this.value = value;
		
		Reader reader = HolderRegistry.getHolder(SelectableHolder.class).getSelected();
		if (reader != null) {
			this.groupId = reader.getGroupId();
			// The byte is masked to 0–255, so a value such as (byte) 0x80 counts as 128 and still
			// passes.
			if ((value & 0xff) > 0) {
				reader.setContRssi(false);
			}
		}
	}
	
	@Override
	protected void doWork() {
		
		if ((value & 0xff) > 0) {
			
			GroupRel group = ManagerRegistry.get(GroupManager.class).getGroup(groupId);
			
			List<Reader> readers = DatabaseManager.getSession().getReaderDao().queryBuilder()
					.where(ReaderDao.Properties.GroupId.eq("?")).build().setParameter(0, group.getGroupId()).list();
			
			
			CardMode currentMode = LibSettings.getInstance().getCardMode();
			for (Reader reader : readers) {
				// In any other mode neither area changes, but continuous RSSI is still cleared and
				// the reader is saved.
				if (currentMode == CardMode.TOUCH_AS_CARD) {
					reader.setTapArea(value);
				} else if (currentMode == CardMode.HANDS_FREE){
					reader.setNotificationArea(value);
				}
				reader.setContRssi(false);
				DatabaseManager.getSession().getReaderDao().update(reader);
			}
			
			if (currentMode == CardMode.TOUCH_AS_CARD) {
				group.setDefTapArea(value);
			} else if (currentMode == CardMode.HANDS_FREE){
				group.setDefNotificationArea(value);
			}
		
			ManagerRegistry.get(GroupManager.class).updateGroup(group);
			
			// Submitted only after every reader and the group have been updated.
			ReReadConfigsTask task = new ReReadConfigsTask();
			task.submit();
		}
	}


	

}
