package com.ixvozo.ui.general.callback;

import android.os.IBinder;

/**
 * Work to run once the toolkit service binder is available.
 */
public interface FragmentAction {
	void onBinderReady(IBinder binder);
}
