package com.obvivik.zen;

import android.content.Context;

import com.ixvozo.toolkit.zen.ReportBuilder;
import com.ixvozo.toolkit.zen.ZenCallbackSource;
import com.ixvozo.toolkit.zen.pojo.DeviceReportsWrapper;
import com.ixvozo.utils.DeviceUtils;

/**
 * This app's Zen reports: the device as phone or tablet, and the app that runs remote actions.
 */
public class AVZENReportBuilder extends ReportBuilder implements ZenCallbackSource {

    @Override
    public DeviceReportsWrapper build(Context context) {
        DeviceReportsWrapper report = super.build(context);
        report.shared_data.device_type = DeviceUtils.isTablet(context) ? "tablet" : "phone";
        return report;
    }

    @Override
    public Object getApp() {
        return "com.obvivik";
    }
}
