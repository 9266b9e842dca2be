/*
 * Adapts FragmentAction to AboutActivity by passing the ready binder straight to its
 * onToolkitBound.
 */
package com.ixvozo.ui.general.about;

import android.os.IBinder;

import com.ixvozo.ui.general.callback.FragmentAction;

class AboutActivityCallback implements FragmentAction {

	final AboutActivity activity;

	AboutActivityCallback(AboutActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onBinderReady(IBinder binder) {

		this.activity.onToolkitBound(binder);

	}
}
