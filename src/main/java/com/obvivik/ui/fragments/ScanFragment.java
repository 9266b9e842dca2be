package com.obvivik.ui.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.obvivik.core.scanners.ScanType;
import com.obvivik.scanstatus.MessageRouter;
import com.ixvozo.billing.integration.BillingIntegration;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.ui.general.callback.ActivityCallbacks;
import com.ixvozo.ui.general.callback.FragmentAction;
import com.ixvozo.ui.general.exception.FragmentNotAttachedException;
import com.ixvozo.ui.general.fragment.MenuHostFragment;

/**
 * Base of the screens that start scans and follow them: it sends the scan commands to the scan component
 * (2000) and turns the scan messages that ScanMessageHandler hands it into the screen's hooks.
 */
public abstract class ScanFragment extends MenuHostFragment {

    protected boolean scanStarted;
    private ScanType scanType;
    private boolean scanRunning;
    private int lastEndedScanId = -1;
    private String afterScreen;

    /** The screen reads and consumes its arguments, so it always has a bundle of them. */
    protected void initFragment() {
        setArguments(new Bundle());
    }

    public String getRootTag() {
        return getFragmentName();
    }

    protected String getScreenId() {
        return getScreenName();
    }

    public void runWithService(FragmentAction action) throws FragmentNotAttachedException {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof ActivityCallbacks)) {
            throw new FragmentNotAttachedException(getFragmentName() + " is not attached to a service activity");
        }
        ((ActivityCallbacks) activity).runWhenBound(action);
    }

    /** The screen follows the scan it starts, so a Stop before the service reports it still stops it. */
    public void startScanWithArgs(Bundle args) {
        scanType = (ScanType) args.getSerializable("ScanType");
        scanRunning = true;
        ToolkitService.sendMessage(getActivity(), MessageRouter.ID, 1, args);
    }

    /** Starts a scan of the given type, or stops it when this screen follows one of that type running. */
    public void startScan(ScanType type) {
        if (scanRunning && type == scanType) {
            ToolkitService.sendMessage(getActivity(), MessageRouter.ID, 14, null);
        } else {
            Bundle args = new Bundle();
            args.putSerializable("ScanType", type);
            startScanWithArgs(args);
        }
    }

    /** Starts the upgrade (purchase) flow, reported under the given origin. */
    public void startUpgrade(String origin) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Analytics.trackEvent(activity, "Upgrade", origin, getScreenId(), 0);
            BillingIntegration.startPurchase(origin, false, getFragmentManager(), activity, true);
        }
    }

    public void setAfterScreen(String afterScreen) {
        this.afterScreen = afterScreen;
    }

    /** Campaign screens are shown by the overlay component, so no fragment stands for them here. */
    public Fragment getOcmFragment() {
        return null;
    }

    public void handleNotificationExtras(Bundle args) {
    }

    /** @return true when the screen handled the back press itself */
    public boolean handleBackPressed(boolean isFinishing) {
        return false;
    }

    public void onRestore(Bundle args) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            onRestore(savedInstanceState);
        }
    }

    /** Called when a scan ended or none runs any more. */
    public void restoreScanState(Bundle args, boolean isLandscape) {
    }

    public void startScanIfNeeded(Bundle args, boolean isLandscape) {
    }

    /** @return false when the update can't be shown */
    public boolean handleScanUpdate(Bundle args) {
        return args != null && isAdded();
    }

    public void setScanType(ScanType type) {
        this.scanType = type;
    }

    public void handlePreProgress(int scanId, ScanType type) {
        scanRunning = true;
    }

    public void handleProgress(Bundle data) {
        scanRunning = true;
        handleScanUpdate(data);
    }

    public void handlePending(Bundle data) {
    }

    public void handleIdle(Bundle data, boolean finished) {
        if (scanRunning) {
            scanRunning = false;
            restoreScanState(data, isLandscape());
        }
    }

    /**
     * The end of a scan the screen followed is shown once, also when it is the last message the service replays on
     * registration; the end of an earlier scan that a new screen learns of is not its own.
     */
    public void handleScanEnd(Bundle data, boolean finished) {
        boolean followed = scanRunning;
        scanRunning = false;
        int scanId = data.getInt("ScanId", -1);
        if (followed && (scanId == -1 || scanId != lastEndedScanId)) {
            lastEndedScanId = scanId;
            restoreScanState(data, isLandscape());
        }
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
