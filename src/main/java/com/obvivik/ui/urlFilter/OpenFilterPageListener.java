/*
 * Handles the URL warning's positive button. It sends a message with the URL filtering page path
 * and the browser package name from the activity's launch intent, then closes the activity. If the
 * extra is missing, the name is put in as null.
 */
package com.obvivik.ui.urlFilter;

import android.content.DialogInterface;
import android.os.Bundle;

import com.ixvozo.toolkit.ToolkitService;

class OpenFilterPageListener implements DialogInterface.OnClickListener {
    final UrlWarningActivity activity;

    OpenFilterPageListener(UrlWarningActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("__SAD", "/mobile/urlfiltering.jsp");
        bundle.putString("browser_package_name", activity.getIntent().getStringExtra("browser_package_name"));

        ToolkitService.sendMessage(activity, 7000, 7003, bundle);
        activity.finish();
    }
}
