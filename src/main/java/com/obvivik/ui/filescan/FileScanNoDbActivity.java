package com.obvivik.ui.filescan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.ixvozo.toolkit.ToolkitService;

/**
 * Shown by a file scan asked for before the virus definitions are there: on confirm the scanner
 * (2000) downloads them (action 8). Closes with the dialog.
 */
public class FileScanNoDbActivity extends AppCompatActivity implements FileScanNoDbDialog.Callback {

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
			new FileScanNoDbDialog().show(getSupportFragmentManager());
		}
	}

	@Override
	public void onConfirm() {
		Bundle data = new Bundle();
		data.putBoolean("isUi", true);
		ToolkitService.sendMessage(this, 2000, 8, data);
	}
}
