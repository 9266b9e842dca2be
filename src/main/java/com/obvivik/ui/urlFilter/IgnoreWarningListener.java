/*
 * Handles the warning dialog's ignore button: it sends the activity's md5sum in a Bundle under
 * "__SAD" through ToolkitService, then closes the activity.
 */
package com.obvivik.ui.urlFilter;

import android.content.DialogInterface;
import android.os.Bundle;

import com.ixvozo.toolkit.ToolkitService;

class IgnoreWarningListener implements DialogInterface.OnClickListener {
    final UrlWarningActivity activity;

    IgnoreWarningListener(UrlWarningActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("__SAD", activity.md5sum);

        ToolkitService.sendMessage(activity, 3000, 2, bundle);
        activity.finish();
    }
}
