/*
 * Shows a non-cancelable warning dialog for a filtered URL, using the domain and md5sum extras of
 * the launch intent. The positive button opens the filtering page and the negative one ignores the
 * warning. A neutral read-more button is added only when the threat labs preference is on and a
 * domain is present. The dialog is dismissed when the activity is destroyed.
 */
package com.obvivik.ui.urlFilter;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Button;

import com.obvivik.resources.R;
import com.ixvozo.toolkit.license.License;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.drawer.BaseActivity;
import com.ixvozo.ui.prefs.UiPreferences;

public class UrlWarningActivity extends BaseActivity {

    private AlertDialog dialog;
    String domain;
    String md5sum;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.trace();

        // IgnoreWarningListener sends md5sum, so without it the activity closes before any dialog
        // is built.
        if (getIntent() == null || getIntent().getStringExtra("extra_key_md5sum") == null) {
            finish();
            return;
        }
        
        domain = getIntent().getStringExtra("extra_key_domain");
        md5sum = getIntent().getStringExtra("extra_key_md5sum");

        License license = LicenseManager.getLicense();

        // The title uses the app name when no license is loaded, and otherwise the free or pro
        // title.
        String licenseName = license == null ? getString(R.string.app_name) : (license.isFree() ? getString(R.string.pre_install_alert_title_free) : getString(R.string.pre_install_alert_title_pro));
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.antivirus_warning, licenseName));
        builder.setMessage(getString(R.string.url_warning_activity_message));

        builder.setIcon(R.drawable.dialog_icon_warning);
        builder.setPositiveButton(getString(R.string.url_warning_activity_positive_button), new OpenFilterPageListener(this));
        builder.setNegativeButton(getString(R.string.url_warning_activity_negative_button), new IgnoreWarningListener(this));
        // Defaults to true when the preference has never been set.
        boolean threatLabsEnabled = UiPreferences.getPreferences(this).getBoolean("is_threat_labs_enabled", true);
        if (threatLabsEnabled && !TextUtils.isEmpty(domain)) {
            // The button is added with no listener, and its click handler is attached after show()
            // below.
            builder.setNeutralButton(R.string.threat_labs_read_more, null);
        }
        // Back presses and outside taps cannot close the dialog, so it closes only through its
        // buttons.
        builder.setCancelable(false);
        dialog = builder.show();
        // getButton can return the button only after the dialog is shown, and the condition must
        // match the one above or there is no neutral button. Setting the listener on the Button
        // itself bypasses the dialog's built-in dismiss on click.
        if (threatLabsEnabled && !TextUtils.isEmpty(domain)) {
            Button middle = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            middle.setOnClickListener(new ThreatLabsListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        // dialog stays null when onCreate finished early, which is why it is checked.
        if (dialog != null) {
            dialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    
}
