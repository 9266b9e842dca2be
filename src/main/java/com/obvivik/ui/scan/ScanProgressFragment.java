/*
 * Scan progress screen that listens for long-scan progress through the scan service's binder and
 * remembers whether a scan finished. onResume registers a ProgressHandler via
 * ServiceConnectCallback, and onDestroy removes it via ServiceDisconnectCallback. A non-null
 * progressCallback marks the handler as registered. A FINISHED action sets scanFinished, which
 * survives recreation through the saved-state bundle and makes showScanResults open the long-scan
 * results screen instead of the base behaviour.
 */
package com.obvivik.ui.scan;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obvivik.core.scanners.ScanProgress;
import com.obvivik.core.scanners.ScanType;
import com.obvivik.core.scanners.results.message.LongScanResultsMessage;
import com.obvivik.ui.scan.actions.ScanResultsNavigator;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.exception.FragmentNotAttachedException;
import com.ixvozo.ui.general.exception.NavigationException;
import com.ixvozo.ui.scan.BaseScanProgressFragment;

public class ScanProgressFragment extends BaseScanProgressFragment
{
	/**
	 * Set once the binder is ready and cleared on disconnect; while set, repeated onResume calls
	 * skip registering again.
	 */
	ProgressHandler progressCallback;
	private boolean scanFinished;

	private void registerCallback()
	{
		if (progressCallback != null)
		{
			Logger.debug("Callback already registered. Aborting");
			return;
		}

		try
		{
			runWithServiceBinder(new ServiceConnectCallback(this));
		}
		catch (FragmentNotAttachedException e)
		{
			// something goes wrong, and since the register is done in onResume
			// - override even the last stored one
			progressCallback = null;
			Logger.error("Can't register callback. Either activity not attached, or binder not bound");
		}
	}

	public void unregisterCallback()
	{
		try
		{
			runWithServiceBinder(new ServiceDisconnectCallback(this));
		}
		catch (FragmentNotAttachedException e)
		{
			Logger.error("Couldn't get service binder. Activity not attached or Binder not connected. Thus removing callback is redundant");
		}
	}

	@Override
	public void onScanStopped(boolean didCancel, Context context)
	{
		super.onScanStopped(didCancel, context);

		// Stopping resets both counters; pausing below resets only the displayed value and keeps
		// progress.
		progress = 0;
		displayedProgress = 0;
	}

	@Override
	public void onScanPaused(boolean didCancel, Context context)
	{
		super.onScanPaused(didCancel, context);

		displayedProgress = 0;
	}

	@Override
	public void showScanResults(boolean animate)
	{
		clearProgress();

		// A finished scan navigates to the long-scan results screen instead of going back.
		if (scanFinished)
		{
			try
			{
				ScanResultsNavigator scanResultsFragment = ScanResultsNavigator.newInstance("AntivirusMainScreenFragment",
					new LongScanResultsMessage(true, ScanType.LONG, -1, -1, -1, ""), true);
				getNavigator().navigateTo(scanResultsFragment);
			}
			catch (NavigationException e)
			{
				// A navigation failure is only printed, and the current screen stays.
				e.printStackTrace();
			}
		}
		else
		{
			super.showScanResults(animate);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null)
		{
			// Defaults to false when the saved bundle lacks the key.
			scanFinished = savedInstanceState.getBoolean("isScanFinishedKey", false);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		unregisterCallback();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		registerCallback();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putBoolean("isScanFinishedKey", scanFinished);

		super.onSaveInstanceState(outState);
	}

	/**
	 * Returns false when the bundle has no action, so the Handler's own handleMessage then runs;
	 * any action counts as consumed, but only FINISHED changes state.
	 */
	public class ProgressHandler implements Handler.Callback{
		@Override
		public boolean handleMessage(Message msg)
		{
			boolean consumed = false;

			final Bundle data = msg.getData();
			if (data == null)
			{
				return consumed;
			}

			ScanProgress.ScanAction action = (ScanProgress.ScanAction) data.getSerializable("action");
			if (action == null)
			{
				return consumed;
			}

			consumed = true;

			switch (action)
			{
				case FINISHED:
					scanFinished = true;
					break;
				default:
					break;
			}

			return consumed;
		}
	}
}
