package com.obvivik.ui.uninstall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Asks whether to uninstall the app; on yes hands the app's own package to the system uninstaller.
 * Closes with the dialog.
 */
public class UninstallActivity extends AppCompatActivity implements UninstallCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
			@Override
			public void onFragmentDetached(FragmentManager fm, Fragment f) {
				if (!isChangingConfigurations()) {
					finish();
				}
			}
		}, false);
		if (savedInstanceState == null) {
			new SelfUninstallDialog().show(getSupportFragmentManager());
		}
	}

	@Override
	public void onConfirm() {
		startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + getPackageName())));
	}
}
