/*
 * Reports whether a card profile for a sub-task is in place, chosen by status. Status 0 asks
 * CardProfileRelManager whether the profile is present, 1 makes sure it is loaded into the
 * CardProfileHolder, and any other status gives false. Any exception, including a failed cast to
 * ProfileEntity, is printed and returned as false.
 */
package com.zenravel.libesmartvirtualcard.controller.command.save;

import com.zenravel.libesmartvirtualcard.controller.manager.CardProfileRelManager;
import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;
import com.zenravel.libesmartvirtualcard.external.CardProfile;
import com.zenravel.libesmartvirtualcard.model.ProfileEntity;
import com.zenravel.libesmartvirtualcard.model.store.CardProfileHolder;
import com.zenravel.libesmartvirtualcard.model.store.DataHolder.LoadState;
import com.zenravel.libesmartvirtualcard.model.store.HolderRegistry;

public class ProfileSaver implements Saver {

	private CardProfile profile;
	private int status;
	
	public ProfileSaver(int status, CardProfile profile) {
		this.profile = profile;
		this.status = status;
	}

	
	@Override
	public boolean save() {
		try { 
			CardProfileHolder holder = HolderRegistry.getHolder(CardProfileHolder.class);
			// A holder showing a different profile id is marked DATA_ABSENT, so status 1 goes on
			// to loadProfile.
			if ( !holder.getProfile().getId().equals(profile.getId())) {
				holder.setLoadState(LoadState.DATA_ABSENT);
			}
			LoadState loadState = holder.getLoadState();
			if (status == 0) {
				return ManagerRegistry.get(CardProfileRelManager.class).checkPresence(profile);
			} else if (status == 1) {
				// Present or already loading counts as success, so the load isn't started twice.
				return (loadState == LoadState.DATA_PRESENT || loadState == LoadState.DATA_LOADING) ? 
						true :
						ManagerRegistry.get(CardProfileRelManager.class).loadProfile((ProfileEntity) profile);
			} else {
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

}
