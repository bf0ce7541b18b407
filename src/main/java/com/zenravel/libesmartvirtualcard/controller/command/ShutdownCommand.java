/*
 * Detaches the app from the library and updates its notification. When BLE is off, the library is
 * torn down: the service is unbound, managers and holders are cleared, the installer is released
 * and the context is killed. When BLE is on, all of that is left in place. In both cases the app
 * is marked detached, then the notification is posted or cancelled by the notifications setting.
 */
package com.zenravel.libesmartvirtualcard.controller.command;

import android.app.NotificationManager;
import android.content.Context;

import com.zenravel.libesmartvirtualcard.controller.LibSettings;
import com.zenravel.libesmartvirtualcard.controller.ble.EngineServiceConnector;
import com.zenravel.libesmartvirtualcard.controller.install.InstallManager;
import com.zenravel.libesmartvirtualcard.controller.manager.ManagerRegistry;
import com.zenravel.libesmartvirtualcard.external.LibEsmartVirtualCard;
import com.zenravel.libesmartvirtualcard.model.store.HolderRegistry;
import com.zenravel.libesmartvirtualcard.util.NotificationHelper;

public class ShutdownCommand extends LibTask {

	@Override
	protected void doWork() {
		

		if ( ! LibSettings.getInstance().isBleEnabled() ) {
			EngineServiceConnector.getInstance().unbindService();
			ManagerRegistry.clearAll();
			HolderRegistry.clear();
			InstallManager.release();
			LibEsmartVirtualCard.killContext();
		} 
		LibEsmartVirtualCard.setAppAttached(false);
		
		NotificationManager nm = (NotificationManager) LibEsmartVirtualCard.getCurrentRuntimeContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null) {
			// Posting uses the same NOTIFICATION_ID as cancelling, so a shown notification is
			// replaced rather than duplicated.
			if ( LibSettings.getInstance().isNotificationsEnabled()) {
				nm.notify(NotificationHelper.NOTIFICATION_ID, NotificationHelper.createNotification());
			} else {
				nm.cancel(NotificationHelper.NOTIFICATION_ID);
			}
		}
		
	}

}
