package com.ixvozo.toolkit.setup;

import android.content.Context;

import com.ixvozo.toolkit.crash.CrashReportRegistry;
import com.ixvozo.toolkit.license.LicenseManager;

/** Makes the toolkit ready for the app's first screen, before the service runs. */
public final class ToolkitSetup {

	private ToolkitSetup() {
	}

	public static void init(Context context) {
		LicenseManager.init(context);
		CrashReportRegistry.init(context);
	}
}
