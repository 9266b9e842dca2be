/*
 * Once the scan service binder is available, creates the fragment's ProgressHandler, stores it as
 * the registration marker, and subscribes it to long-scan progress.
 */
package com.obvivik.ui.scan;

import android.os.IBinder;

import com.obvivik.AVService;
import com.obvivik.core.scanners.ScanType;
import com.ixvozo.ui.general.callback.FragmentAction;

class ServiceConnectCallback implements FragmentAction
{
	final ScanProgressFragment owner;

	ServiceConnectCallback(ScanProgressFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onBinderReady(IBinder service)
	{
		AVService.ScanBinder scanBinder = (AVService.ScanBinder) service;
		owner.progressCallback = owner.new ProgressHandler();

		scanBinder.addScanCallbacks(owner.progressCallback, ScanType.LONG);
	}
}
