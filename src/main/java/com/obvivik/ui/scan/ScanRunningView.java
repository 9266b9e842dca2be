package com.obvivik.ui.scan;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The running-scan panel of a screen: it shows the progress of the scan the service reports and hides itself
 * when the scan ends.
 */
public class ScanRunningView extends FrameLayout {

    public enum LayoutStyle {
        FULL,
        DASHBOARD
    }

    private final ScanProgressContract progressView;

    public ScanRunningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressView = new ScanProgressView(context, this, LayoutStyle.FULL);
    }

    /**
     * A scan starts: the panel shows with its counters reset.
     */
    public void start(boolean isLandscape) {
        progressView.onScanStarting(this, false);
    }

    /**
     * A progress report of the running scan.
     */
    public void showProgress(Bundle statusData, Runnable progressCallback) {
        progressView.onShow(this, statusData, progressCallback);
    }

    /**
     * The scan ended: the panel hides, then the callback runs.
     */
    public void hide(boolean isLandscape, Runnable progressCallback) {
        progressView.onHide(this, false, progressCallback);
    }

    public void setOnCancelByUserListener(View.OnClickListener listener) {
        progressView.setOnCancelByUserListener(listener);
    }
}
