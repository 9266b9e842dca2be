/*
 * Toolkit module that adds the PIN recovery server tasks and reports module id 73000.
 */
package com.ixvozo.pincode.recovery;

import android.content.Context;
import android.os.Bundle;

import com.ixvozo.toolkit.ToolkitModule;
import com.ixvozo.toolkit.comm.ServerTask;
import com.ixvozo.toolkit.config.RemoteConfig;
import com.ixvozo.toolkit.license.License;

import java.util.List;

/**
 * Only registers PinRecoveryTask and RecoveryRequestTask. Every lifecycle, license and config callback is a no-op.
 */
public class PinRecoveryModule implements ToolkitModule {
	
	
	private Context appContext;

	public PinRecoveryModule(Context context) {
		// Only the application context is kept, so the module does not hold an activity.
		appContext = context.getApplicationContext();
	}
	@Override
	public void onDestroy() {

	}

	@Override
	public int getModuleId() {
		return 73000;
	}

	@Override
	public void registerTasks(List<Class<? extends ServerTask>> taskClasses) {
		// PinRecoveryTask takes messages with id 73001, the same id sendCredentials sends with.
		taskClasses.add(PinRecoveryTask.class);
		taskClasses.add(RecoveryRequestTask.class);
	}

	@Override
	public void onLicenseUpdated(License entitlement, boolean expire) {
	}

	@Override
	public void onStart(Bundle data) {
	}

	@Override
	public void onLockStatusChanged(boolean lockStatus) {
	}

	@Override
	public void onCommand(Bundle args) {		
	}

	@Override
	public void onLicenseChanged(License oldEntitlement) {
		
		
	}

	@Override
	public void onConfigurationChanged(RemoteConfig config) {
		
		
	}

}
