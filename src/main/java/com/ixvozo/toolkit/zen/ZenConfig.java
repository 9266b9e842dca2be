package com.ixvozo.toolkit.zen;

import android.content.Context;

import com.ixvozo.toolkit.zen.pojo.DeviceReportsWrapper;

/**
 * Where the Zen server is, and the report this device registers to it with.
 */
public class ZenConfig {

	private static final String DEFAULT_SERVER = "https://zen.example";

	private final ReportBuilder reportBuilder;

	/** The Zen server; the setting "server_url" of the preferences "zen_config" points it elsewhere. */
	public static String getServerUrl(Context context) {
		return context.getSharedPreferences("zen_config", Context.MODE_PRIVATE).getString("server_url", DEFAULT_SERVER);
	}

	public ZenConfig(ReportBuilder reportBuilder) {
		this.reportBuilder = reportBuilder != null ? reportBuilder : new ReportBuilder();
	}

	DeviceReportsWrapper buildReport(Context context) {
		return reportBuilder.build(context);
	}
}
