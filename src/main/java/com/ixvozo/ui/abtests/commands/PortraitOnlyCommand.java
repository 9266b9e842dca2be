/*
 * Locks a handset Activity to portrait when the stored flag "handset_portrait_only" is set and
 * DeviceUtils does not report a tablet. The preference reader and the device info are injected
 * through the protected constructor, which also stores the device info statically in DeviceUtils.
 */
package com.ixvozo.ui.abtests.commands;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

import com.ixvozo.ui.abtests.ABTestCommand;
import com.ixvozo.ui.prefs.UiPreferences;
import com.ixvozo.utils.DeviceUtils;

public class PortraitOnlyCommand implements ABTestCommand {

	/**
	 * Reads the portrait flag from UiPreferences; an instance is held in settings and can be
	 * replaced through the protected constructor.
	 */
	public static class PortraitPreference {
		public boolean isPortraitOnly(Context context){
			SharedPreferences settings = UiPreferences.get(context);
			
			// A missing key yields true, so portrait locking is on by default.
			return settings.getBoolean("handset_portrait_only", true);
		}
	}
	
	protected PortraitPreference settings;

	/**
	 * Default construction also installs a new DeviceInfo in DeviceUtils as a static side effect.
	 */
	public PortraitOnlyCommand(){
		this(new DeviceUtils.DeviceInfo(), new PortraitPreference());
	}
	
	/**
	 * A null deviceInfo skips the static DeviceUtils.setDeviceInfo call; a null settings falls back to
	 * the default preference reader.
	 */
	protected PortraitOnlyCommand(DeviceUtils.DeviceInfo deviceInfo, PortraitPreference settings){
		if(deviceInfo != null){
			DeviceUtils.setDeviceInfo(deviceInfo);
		}
		
		if(settings != null){
			this.settings = settings;
		}else{
			this.settings = new PortraitPreference();
		}
		
	}
	
	protected void lockPortrait(Activity activity){
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	@Override
	public boolean isApplicable(Context ctx) {
		// tablets are never locked to portrait
		return settings.isPortraitOnly(ctx) && !DeviceUtils.isTablet(ctx);
	}

	@Override
	public void execute(Context ctx) {
		// Non-Activity contexts such as the application context are ignored, so execute then does
		// nothing.
		if(ctx instanceof Activity){
			lockPortrait((Activity)ctx);
		}
	}
}
