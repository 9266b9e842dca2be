/*
 * Once the binder is available, unsubscribes the fragment's ProgressHandler from long-scan
 * progress and clears the field, so the next onResume registers anew.
 */
package com.obvivik.ui.scan;

import android.os.IBinder;

import com.obvivik.AVService;
import com.obvivik.core.scanners.ScanType;
import com.ixvozo.ui.general.callback.FragmentAction;

class ServiceDisconnectCallback implements FragmentAction
{
	final ScanProgressFragment owner;

	ServiceDisconnectCallback(ScanProgressFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onBinderReady(IBinder service)
	{
		AVService.ScanBinder scanBinder = (AVService.ScanBinder) service;
		if (scanBinder != null)
		{
			scanBinder.removeScanCallbacks(owner.progressCallback, ScanType.LONG);
		}

		// Cleared even when the binder is null, so registration is never skipped afterwards.
		owner.progressCallback = null;
	}
}
