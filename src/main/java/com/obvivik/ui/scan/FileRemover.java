/*
 * Activity that warns about a malicious file and lets the user ignore it, delete it or read more
 * about it. onCreate binds to the scanning service and onStop unbinds it; both go through the
 * shared serviceConnection and the bound flag. showThreatDialog builds the alert from intent
 * extras and gives each button a listener that holds this activity. Those listeners call back into
 * removeFileResult, which drops the file's entry from the saved scan results and lowers the stored
 * threat count.
 */
package com.obvivik.ui.scan;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Button;

import com.obvivik.AVService;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.core.scanners.ScanResults;
import com.obvivik.core.scanners.data.FileScanResultItem;
import com.obvivik.core.scanners.data.MaliciousScanResultItem;
import com.obvivik.res.R;
import com.obvivik.scanning.ScanStarter;
import com.obvivik.widget.protection.ProtectionWidgetPlugin;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.drawer.BaseActivity;
import com.ixvozo.ui.prefs.UiPreferences;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileRemover extends BaseActivity {
	
	/**
	 * Read by showThreatDialog, which shows nothing while this is null, and by
	 * MoreInfoClickListener for its analytics label.
	 */
	com.ixvozo.toolkit.license.License license;
	
	/**
	 * Guards unbindScanService, so unbindService is called only while the flag is set; the flag is
	 * cleared after unbinding.
	 */
	boolean bound;
	
	void bindScanService() {
		Intent intent = new Intent(this, AVService.class);
		// BIND_AUTO_CREATE starts the service if it is not running; connection callbacks go to
		// serviceConnection.
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	void unbindScanService() {
		if (bound) {
			unbindService(serviceConnection);
			bound = false;
		}
	}
	
	private ServiceConnection serviceConnection = new FileRemoverServiceConnection(this);
	
	// Falls back to the package name when the application can't be found
	private String getAppLabel(String packageName) {
		CharSequence label = packageName;
		PackageManager packageManager = getPackageManager();
		ApplicationInfo info = null;
		try {
			info = packageManager.getApplicationInfo(packageName, 0);
		} catch (Exception e) {
			Logger.error("Application " + packageName + " not found. Applying package name as app name.");
		}
		// info stays null only when the lookup threw, and then the package name itself is
		// returned.
		return String.valueOf(info != null ? packageManager.getApplicationLabel(info) : label);
	}
	
	/** The file's SHA-1 in hex, which names a plain file's threat for "Read more"; null when it can't be read. */
	public static String sha1(String path) {
		// try-with-resources closes the stream whether hashing succeeds or throws.
		try (FileInputStream in = new FileInputStream(path)) {
			return DigestUtils.sha1Hex(in);
		} catch (IOException e) {
			return null;
		}
	}

	final void removeFileResult(ProtectionPreferences preferences, String filePath) {
		ScanResults scanResults = ScanResults.load(getApplicationContext(), ScanStarter.RESULTS_FILE);
		
		// Built only to find the matching entry; the file list's remove decides what counts as a
		// match.
		FileScanResultItem searchItem = new FileScanResultItem(filePath, 1, null);
		// If no results are saved or no entry matched, nothing is saved and the count is left
		// alone, so a file is subtracted at most once per stored entry.
		if (scanResults == null || !scanResults.getFiles().remove(searchItem)) {
			return;
		}
		
		// Save the updated results
		scanResults.save(getApplicationContext());
		
		// Decrease the stored threat count by one.
		long count = preferences.getFullScanLastThreatCount();
		count--;
		// Example: a stored count of 3 becomes 2 after one file result is removed.
		preferences.setFullScanLastThreatCount(count);
		// Sends the protection widget's update data through the toolkit service so the widget can
		// reflect the new count.
		ToolkitService.sendMessage(this, 25000, 8, ProtectionWidgetPlugin.getUpdateData());
	}
	
	final void showThreatDialog() {		
            	
		// All dialog content comes from the launching intent: cat is the shown category, file_path
		// the file, suspicious_package an optional app package, and threat_name the name handed to
		// Read more.
		String cat = getIntent().getStringExtra("cat");
		String path = getIntent().getStringExtra("file_path");
		String packageName = getIntent().getStringExtra("suspicious_package");
		String sha = getIntent().getStringExtra("threat_name");
		Bundle extras = getIntent().getExtras();
		final MaliciousScanResultItem item = (MaliciousScanResultItem) extras.getSerializable("MaliciousScanResultItem");
		 
		// Without a file path or a license, no dialog is built.
		if (path != null && license != null) {
			AlertDialog.Builder build = new AlertDialog.Builder(this);
        	String title;
        	if (license.isFree()) {
        		title = getString(R.string.pre_install_alert_title_free);
        	} else {
        		title = getString(R.string.pre_install_alert_title_pro);
        	}
            build.setTitle(title + " " + getString(R.string.alert));
            // With a package, its installed label is shown; otherwise the file name is shown, e.g.
            // /sdcard/Download/x.apk gives x.apk.
            String appName = TextUtils.isEmpty(packageName) ? new File(path).getName() : getAppLabel(packageName);
            String message = getString(R.string.pre_install_is_classified_as, appName, cat) + "\n" + getString(R.string.pre_install_tap_delete);
           
            build.setMessage(message);
            build.setIcon(R.drawable.dialog_icon_warning);
            build.setPositiveButton(getString(R.string.sra_ignore_threat), new IgnoreThreatListener(this, item, packageName, path));
            build.setNegativeButton(getString(R.string.delete), new DeleteFileListener(this, path));
            boolean showThreatLabs = UiPreferences.get(this).getBoolean("is_threat_labs_enabled", true);
            // Read more is offered only when the preference allows it and there is either a
            // package or a usable threat name to look up.
            if(showThreatLabs == true && (!TextUtils.isEmpty(packageName) || (!TextUtils.isEmpty(sha) && !"0000000000000000000000000000000000000000".equals(sha)))){
	            showThreatLabs = true;
            }
            else{
	            showThreatLabs = false;
            }
            if(showThreatLabs == true){
            	// The null listener is replaced after show, because getButton returns the button
            	// only once the dialog is shown; a view click listener also keeps the dialog open
            	// on tap.
            	build.setNeutralButton(R.string.threat_labs_read_more, null);
            }
            
            build.setOnCancelListener(new FileRemoverCancelListener(this));
            final AlertDialog alertDialog = build.create();            			
            
            // Outside touches are ignored, but Back still cancels the dialog and reaches
            // FileRemoverCancelListener.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();

            if(showThreatLabs == true){
            	Button button = alertDialog.getButton(android.content.DialogInterface.BUTTON_NEUTRAL );
            	button.setOnClickListener(new MoreInfoClickListener(this, packageName, sha));
            }
		}
	}
	
	@Override
	protected void onStop() {
		// Unbinding here pairs with the bind in onCreate; the bound check makes repeated stops
		// harmless.
		unbindScanService();
		super.onStop();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.trace();
		// The widget is refreshed as soon as the activity starts, before the asynchronous service
		// binding completes.
		ToolkitService.sendMessage(this, 25000, 8, ProtectionWidgetPlugin.getUpdateData());
		bindScanService();
	}
}
