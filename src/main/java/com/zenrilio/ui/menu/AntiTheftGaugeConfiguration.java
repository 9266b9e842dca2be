/*
 * Gauge settings for anti-theft: fixed images, a color from whether protection is active, and a
 * percentage scored from the protection flags and the device hardware. The state object is created
 * once per instance and shared with the dashboard subclass.
 */
package com.zenrilio.ui.menu;

import android.content.Context;

import com.zenrilio.AntiTheftState;
import com.obvivik.res.R;
import com.ixvozo.ui.general.customviews.Gauge;

public class AntiTheftGaugeConfiguration implements Gauge.IGaugeConfiguration {
	protected Context appContext = null;
	protected AntiTheftState protectionState = null;
	
	public AntiTheftGaugeConfiguration(Context context) {
		this.appContext = context.getApplicationContext();
		this.protectionState = new AntiTheftState(appContext);
	}	
	
	protected boolean isPasscodeEnabled() {
		return protectionState.isPasscodeEnabled();
	}
	
	protected boolean isEnhancedEnabled() {
		return protectionState.isEnhancedProtectionEnabled();
	}
	
	@Override
	public int getGaugeSmallImage() {
		return R.drawable.app_landing_anti_theft_icon;
	}
	
	@Override
	public int getGaugeBigImage() {
		return R.drawable.anti_theft_icon_large;
	}

	/**
	 * Starts at 70 and adds 15 for each satisfied point: enhanced protection on or no front
	 * camera, and passcode on or no SIM. Example: enhanced on, passcode off and a SIM present give
	 * 85; missing hardware counts as satisfied, so the result is always 70, 85 or 100.
	 */
	@Override
	public int getGaugePercentage() {
		
		int result = 70;
		if (isEnhancedEnabled() || !DeviceCapabilities.hasFrontCamera(appContext)) {
			result += 15;
		} 
			
		if (isPasscodeEnabled() || !DeviceCapabilities.hasSim(appContext)) {
			result += 15;
		} 

		return result;
	}

	@Override
	public Gauge.IGaugeConfiguration.eGaugeColor getGaugeColor() {
		return protectionState.isActive() ? Gauge.IGaugeConfiguration.eGaugeColor.eGreen : Gauge.IGaugeConfiguration.eGaugeColor.eRed;
	}
}
