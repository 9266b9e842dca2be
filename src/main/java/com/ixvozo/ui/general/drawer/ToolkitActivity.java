package com.ixvozo.ui.general.drawer;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

/**
 * Toolkit-bound activity with a toolbar and a fragment container.
 */
public abstract class ToolkitActivity extends ToolkitServiceActivity {

	protected void setupToolbar(Toolbar toolbar, String title, boolean showHomeAsUp) {
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(title);
		actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}

	/**
	 * Replaces the content of the container with the fragment. State loss is allowed, as the
	 * toolkit callback may arrive after the state was saved.
	 */
	protected void showFragment(Fragment fragment, int containerId, String tag) {
		getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag)
				.commitAllowingStateLoss();
	}
}
