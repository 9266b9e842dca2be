/*
 * Abstract click listener that leaves onClick to subclasses and provides ignoreResult.
 * ignoreResult marks a scan result item as ignored, confirms it with a long toast, records an
 * analytics event naming the item kind, and sends a ToolkitService message carrying
 * ProtectionWidgetPlugin update data.
 */
package com.obvivik.ui.scan.actions;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.obvivik.core.scanners.data.ScanResultItem;
import com.obvivik.resources.R;
import com.obvivik.widget.protection.ProtectionWidgetPlugin;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.analytics.Analytics;

public abstract class IgnoreResultClickListener implements View.OnClickListener {

    public void ignoreResult(Context context, ScanResultItem scanResultItem) {
        scanResultItem.setIgnored(true);
        Toast.makeText(context, context.getString(R.string.scan_results_ignore_toast), Toast.LENGTH_LONG).show();
        // Any type other than apps, files or settings is reported as "none".
        String entityType = "none";
        switch (scanResultItem.getType()) {
            case APPS:
                entityType = "app";
                break;
            case FILES:
                entityType = "file";
                break;
            case SETTINGS:
                entityType = "setting";
                break;
        }

        Analytics.trackEvent(context, "category_scan_results", "ignore_threat", entityType, 0);
        ToolkitService.sendMessage(context, 25000, 8, ProtectionWidgetPlugin.getUpdateData());
    }
}
