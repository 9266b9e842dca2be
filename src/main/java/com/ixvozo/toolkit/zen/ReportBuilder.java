package com.ixvozo.toolkit.zen;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.ixvozo.toolkit.zen.pojo.DeviceReportsWrapper;
import com.ixvozo.toolkit.zen.pojo.SharedData;

import java.io.Serializable;

/**
 * Builds the report a device registers to Zen with.
 */
public class ReportBuilder implements Serializable {

	public DeviceReportsWrapper build(Context context) {
		DeviceReportsWrapper report = new DeviceReportsWrapper();
		report.hw_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		report.vendor = Build.MANUFACTURER;
		report.shared_data = new SharedData();
		report.shared_data.name = Build.MODEL;
		report.shared_data.device_type = "phone";
		report.apps = new Object[] { context.getPackageName() };
		return report;
	}
}
