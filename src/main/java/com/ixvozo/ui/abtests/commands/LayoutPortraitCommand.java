/*
 * Portrait-only command that, besides locking an Activity's orientation through the parent, also
 * sets screenOrientation on a supplied WindowManager.LayoutParams.
 */
package com.ixvozo.ui.abtests.commands;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.ixvozo.utils.DeviceUtils;

public class LayoutPortraitCommand extends PortraitOnlyCommand {

	private final WindowManager.LayoutParams layoutParams;
	
	public LayoutPortraitCommand(WindowManager.LayoutParams params) {
		this(new DeviceUtils.DeviceInfo(), new PortraitPreference(), params);
	}
	
	/**
	 * The implicit super() runs first and installs a new DeviceInfo and a default
	 * PortraitPreference; this body then overrides both with the given values when they are
	 * non-null.
	 */
	protected LayoutPortraitCommand(DeviceUtils.DeviceInfo deviceInfo,
			PortraitPreference settings, WindowManager.LayoutParams params) {
		this.layoutParams = params;
		if(deviceInfo != null){
			DeviceUtils.setDeviceInfo(deviceInfo);
		}
		
		if(settings != null){
			this.settings = settings;
		}else{
			this.settings = new PortraitPreference();
		}
	}
	
	@Override
	public void execute(Context ctx) {
		super.execute(ctx);
		
		if(layoutParams != null){
			// Applied after super.execute, and applied even when ctx is not an Activity.
			layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
	}
}
