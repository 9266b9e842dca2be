/*
 * Activity that warns about a malicious installed app and lets the user ignore it, uninstall it or
 * read more about it. warningFor builds the launching intent. onCreate reads its extras in
 * showThreatDialog and gives the buttons listeners that hold this activity. Uninstalling goes
 * through the system delete screen that uninstallPackage starts. onActivityResult then checks
 * whether the package is gone before dropping it from the saved scan results through
 * removeAppResult.
 */
package com.obvivik.ui.scan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.core.scanners.ScanResults;
import com.obvivik.core.scanners.data.AppScanResultItem;
import com.obvivik.core.scanners.data.MaliciousScanResultItem;
import com.obvivik.res.R;
import com.obvivik.scanning.ScanStarter;
import com.obvivik.widget.protection.ProtectionWidgetPlugin;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.drawer.BaseActivity;
import com.ixvozo.ui.prefs.UiPreferences;

public class UnInstall extends BaseActivity{

	/**
	 * Set from the suspicious extra in showThreatDialog and read again in onActivityResult to
	 * check the package after uninstall.
	 */
	String suspiciousPackage;

	/** The warning for an app found malicious: its label, what it was detected as, and the item to ignore. */
	public static Intent warningFor(Context context, AppScanResultItem app) {
		// Falls back to the package name when the package isn't installed.
		CharSequence label = app.getName();
		try {
			label = context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(app.getName(), 0));
		} catch (PackageManager.NameNotFoundException e) {
			Logger.warn("no label for " + app.getName());
		}
		// The extras carry the package, the display label, the signature shown as the category,
		// and the item itself, under the keys showThreatDialog reads.
		return new Intent(context, UnInstall.class).putExtra("suspicious", app.getName()).putExtra("appName", label.toString())
				.putExtra("cat", app.getSignature()).putExtra("MaliciousScanResultItem", app);
	}
		
	private void showThreatDialog() {
		String appName = null;
		String cat = null;
		MaliciousScanResultItem item;
		try{
			// A missing intent or missing extras leave every value null, which ends in finish
			// below.
			Bundle extras = (getIntent() == null? null: getIntent().getExtras());
			if (extras != null) {
				suspiciousPackage = extras.getString("suspicious");
				cat = extras.getString("cat");
				appName = extras.getString("appName");
				item = (MaliciousScanResultItem) getIntent().getExtras().getSerializable("MaliciousScanResultItem");
			} else {
				item = null;
				appName = null;
				cat = null;
			}
		} catch (Exception e){
			Logger.error("Illegal extra inside intent. Aborting");
			finish();
			item = null;
		}
		// Without a package there is nothing to warn about, so no dialog is shown.
		if (suspiciousPackage == null) {
			Logger.error("null package!?");
			finish();
		} else {
			AlertDialog.Builder build = new AlertDialog.Builder(this);
			com.ixvozo.toolkit.license.License license = com.ixvozo.toolkit.license.LicenseManager.getLicense();
        	String title;
        	// A missing license is treated as free for the title.
        	if (license == null || license.isFree()) {
        		title = getString(R.string.pre_install_alert_title_free);
        	} else {
        		title = getString(R.string.pre_install_alert_title_pro);
        	}
            build.setTitle(title + " " + getString(R.string.alert));
            String message = getString(R.string.pre_install_is_classified_as, appName, cat) + "\n" + getString(R.string.pre_install_tap_uninstall_remove);

            build.setMessage(message);
            build.setIcon(R.drawable.dialog_icon_warning);
            String packageName = suspiciousPackage;
            
            build.setPositiveButton(getString(R.string.sra_ignore_threat), new IgnoreAppThreatListener(this, item, packageName));
            build.setNegativeButton(getString(R.string.sra_app_uninstall_text_button), new UninstallAppListener(this));
            boolean showThreatLabs = UiPreferences.get(this).getBoolean("is_threat_labs_enabled", true);
            // Read more depends only on the preference here, unlike the file dialog, which also
            // needs a package or threat name.
            if(showThreatLabs == true){
            	// The null listener is replaced after show, when getButton can return the button.
            	build.setNeutralButton(R.string.threat_labs_read_more, null);
            }
            
            build.setOnCancelListener(new UnInstallCancelListener(this));
            final AlertDialog alertDialog = build.create();

            // Outside touches are ignored, but Back still cancels the dialog and reaches
            // UnInstallCancelListener.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();

            if(showThreatLabs == true){
            	Button button = alertDialog.getButton(android.content.DialogInterface.BUTTON_NEUTRAL );
            	button.setOnClickListener(new AppMoreInfoClickListener(this));
            }
		}
	}
	
	final void removeAppResult(ProtectionPreferences protectionPreferences, String suspiciousPackage) {
		ScanResults scanResults = ScanResults.load(getApplicationContext(), ScanStarter.RESULTS_FILE);
		
		// Built only so the app list's remove can match the saved entry for this package.
		AppScanResultItem searchItem = new AppScanResultItem(suspiciousPackage, 1, null, null);
		scanResults.getApps().remove(searchItem);
		
		// Save the updated results
		scanResults.save(getApplicationContext());
		
		// Decrease the stored threat count by one.
		long count = protectionPreferences.getFullScanLastThreatCount();
		count--;
		// Example: a stored count of 3 becomes 2.
		protectionPreferences.setFullScanLastThreatCount(count);
		ToolkitService.sendMessage(this, 25000, 8, ProtectionWidgetPlugin.getUpdateData());
	}
	
	void uninstallPackage(String packagename) {
	  // For example, com.example.app gives package:com.example.app, the data form that
	  // ACTION_DELETE takes.
	  Uri packageURI = Uri.parse("package:" + packagename);
	  Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
	  // The result arrives in onActivityResult, which decides from the package state, not from the
	  // result code, whether the uninstall happened.
	  startActivityForResult(uninstallIntent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PackageManager pm = getPackageManager();
		if (pm != null) {
			try {
				// The lookup throws once the package is no longer installed, and only that path
				// removes its result.
				pm.getPackageInfo(suspiciousPackage, PackageManager.GET_ACTIVITIES);
			} catch (PackageManager.NameNotFoundException e) {
				removeAppResult(new ProtectionPreferences(getApplicationContext()), suspiciousPackage);
				ToolkitService.sendMessage(this, 25000, 8, ProtectionWidgetPlugin.getUpdateData());
				com.ixvozo.ui.general.rateus.RateUsManager.getInstance(this).reportEvent(R.string.rate_us_key_uninstall_infected_app);
			}
		}
		// The activity closes whether the app was removed or kept.
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is shown straight away from the launching intent.
		showThreatDialog();
		Logger.trace();
	}
	
}
