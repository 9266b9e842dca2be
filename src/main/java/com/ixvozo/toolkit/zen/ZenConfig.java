package com.ixvozo.toolkit.zen;

import android.content.Context;

import com.ixvozo.toolkit.zen.pojo.DeviceReportsWrapper;

/**
 * How this device registers to Zen: the report it sends.
 */
public class ZenConfig {

	private final ReportBuilder reportBuilder;

	public ZenConfig(ReportBuilder reportBuilder) {
		this.reportBuilder = reportBuilder != null ? reportBuilder : new ReportBuilder();
	}

	DeviceReportsWrapper buildReport(Context context) {
		return reportBuilder.build(context);
	}
}
