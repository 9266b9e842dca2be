package com.ixvozo.ui.general.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/** A screen that only shows one dialog and closes with it. */
public abstract class DialogHostActivity extends AppCompatActivity {

	protected abstract BaseDialogFragment createDialog();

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
			createDialog().show(getSupportFragmentManager());
		}
	}
}
