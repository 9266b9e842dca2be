package com.ixvozo.ui.scan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvivik.AVService;
import com.obvivik.core.scanners.ScanType;
import com.obvivik.scanstatus.MessageRouter;
import com.obvivik.ui.fragments.ScanFragment;
import com.obvivik.ui.main.ScanMessageHandler;
import com.obvivik.ui.scan.ScanRunningView;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.callback.FragmentAction;
import com.ixvozo.ui.general.exception.FragmentNotAttachedException;
import com.ixvozo.ui.general.exception.NavigationException;

/**
 * Base of the long scan's progress screen: a running-scan panel follows the scan's messages; when the scan
 * ends the panel hides, then the results show (here: a scan that did not finish goes back to where it was started).
 */
public abstract class BaseScanProgressFragment extends ScanFragment
{
	protected int progress;
	protected int displayedProgress;
	private ScanRunningView runningView;
	private ScanMessageHandler<BaseScanProgressFragment> messages;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		runningView = new ScanRunningView(inflater.getContext(), null);
		runningView.setOnCancelByUserListener(v -> ToolkitService.sendMessage(getActivity(), MessageRouter.ID, 14, null));
		return runningView;
	}

	public void runWithServiceBinder(FragmentAction action) throws FragmentNotAttachedException
	{
		runWithService(action);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (messages == null)
		{
			messages = new ScanMessageHandler<BaseScanProgressFragment>(this);
			try
			{
				runWithServiceBinder(binder -> ((AVService.ScanBinder) binder).addScanCallbacks(messages, ScanType.LONG));
			}
			catch (FragmentNotAttachedException e)
			{
				messages = null;
				Logger.error("Can't follow the scan: " + e.getMessage());
			}
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		onScanPaused(false, getActivity());
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		try
		{
			runWithServiceBinder(binder -> ((AVService.ScanBinder) binder).removeScanCallbacks(messages, ScanType.LONG));
		}
		catch (FragmentNotAttachedException e)
		{
			Logger.error("Can't stop following the scan: " + e.getMessage());
		}
	}

	@Override
	public boolean handleScanUpdate(Bundle args)
	{
		if (!super.handleScanUpdate(args))
		{
			return false;
		}
		scanStarted = true;
		progress = args.getInt("CurrentScanProgress", progress);
		runningView.showProgress(args, null);
		displayedProgress = progress;
		return true;
	}

	/** The screen follows the scan it has seen start or run: the end of an earlier scan is not its own. */
	@Override
	public void handlePreProgress(int scanId, ScanType type)
	{
		super.handlePreProgress(scanId, type);
		scanStarted = true;
	}

	@Override
	public void handleScanEnd(Bundle data, boolean finished)
	{
		onScanStopped(!finished, getActivity());
		if (scanStarted)
		{
			super.handleScanEnd(data, finished);
		}
	}

	/** The scan ended: the panel hides, then the results show. */
	@Override
	public void restoreScanState(Bundle args, boolean isLandscape)
	{
		runningView.hide(isLandscape, () -> showScanResults(true));
	}

	public void onScanStopped(boolean didCancel, Context context)
	{
	}

	public void onScanPaused(boolean didCancel, Context context)
	{
	}

	public void showScanResults(boolean animate)
	{
		try
		{
			navigateBack();
		}
		catch (NavigationException e)
		{
			Logger.error("Can't leave the scan: " + e.getMessage());
		}
	}

	public void clearProgress()
	{
		progress = 0;
		displayedProgress = 0;
	}
}
