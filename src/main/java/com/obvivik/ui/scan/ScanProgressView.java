/*
 * Renders a running scan into an inflated layout: the current item and its count, a threat and
 * risk summary, a percentage label, and an animated progress bar with a cancel button. The
 * constructor inflates one of two layouts, chosen by style, and caches the child views.
 * onScanStarting resets counts and placeholder texts when it makes the container visible. onShow
 * then reads each status Bundle, refreshes the summary only when the counts change, fills the item
 * line by scan sub-type, attaches a ScanProgressListener once, and posts a ScanProgressRunnable
 * with the new percentage. onHide resets the bar and label, hides the container and posts the
 * callback.
 */
package com.obvivik.ui.scan;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obvivik.core.scanners.ScanProgress;
import com.obvivik.core.scanners.ScanResults;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.resources.R;
import com.ixvozo.ui.general.customviews.HorizontalAnimatedProgressBar;

public class ScanProgressView implements ScanProgressContract {
    @SuppressWarnings("deprecation")
    public ScanProgressView(Context context, ViewGroup container, ScanRunningView.LayoutStyle style) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // FULL picks the full-screen layout, and any other style gets the dashboard layout. The
        // layout is inflated into the container, which is why the findViewById calls below can
        // look the views up on the container.
        inflater.inflate(style.equals(ScanRunningView.LayoutStyle.FULL)
                        ? R.layout.scan_in_progress_layout_new
                        : R.layout.scan_in_progress_layout_dashboard_new,
                container);

        noThreatsView = container
                .findViewById(R.id.noThreatsFoundTextView);
        threatCounterView = container
                .findViewById(R.id.threatCounterTextView);
        midScanThreatLayout = container
                .findViewById(R.id.midScanThreatFoundLayout);
        itemInProgressView = container
                .findViewById(R.id.itemInProgressTextView);
        itemCounterView = container
                .findViewById(R.id.itemCounterTextView);
        percentageView = container.findViewById(R.id.percentageValueTextView);
        progressBar = container
                .findViewById(R.id.scanProgressBar);
        cancelButton = container.findViewById(R.id.cancel_button);

        cancelButton.setText(context.getString(R.string.cancel));
    }

    /**
     * The counts are cached first so that onShow can skip this work when the next Bundle carries
     * the same numbers.
     */
    private void updateThreatSummary(Context context, int threatsNumber, int risksNumber) {

        threatCount = threatsNumber;
        riskCount = risksNumber;

        boolean isNoIssues = (threatsNumber == 0 && risksNumber == 0);

        if (isNoIssues) {
            noThreatsView.setVisibility(View.VISIBLE);

            midScanThreatLayout.setVisibility(View.INVISIBLE);
        } else {

            // statusFor maps the two counts to a status. Only RISK_ONLY and THREATS change the
            // counter text and icon, so any other status keeps the previous text while the
            // mid-scan layout is still made visible.
            ScanResults.ScanStatus resultsState = ScanResults.statusFor(threatsNumber, risksNumber);

            switch (resultsState) {
                case RISK_ONLY:
                    threatCounterView
                            .setText(context.getResources()
                                            .getQuantityString(R.plurals.sip_scan_completed_bad_risks,
                                                    riskCount, riskCount)
                            );
                    threatCounterView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.risks_found_ab, 0, 0, 0);
                    break;
                // The threats message counts threats and risks together. For example, 2 threats
                // and 3 risks give a quantity of 5 for both the plural choice and the shown
                // number.
                case THREATS:
                    threatCounterView
                            .setText(context.getResources()
                                            .getQuantityString(R.plurals.sip_scan_completed_bad_threats,
                                                    threatCount + riskCount,
                                                    (threatCount + riskCount))
                            );
                    threatCounterView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.threats_found_ab, 0, 0, 0);
                    break;
                default:
                    break;
            }

            noThreatsView.setVisibility(View.INVISIBLE);

            midScanThreatLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the item label and its running count, with the count shown as a plain number.
     */
    private void setItemProgress(CharSequence currentItem,
                                 int currentProgress) {
        itemInProgressView.setText(currentItem);
        itemCounterView.setText(String.valueOf(currentProgress));
    }

    private void setItemProgressWithPrefix(String messagePrefix,
                                           String currentItem, int currentProgress) {
        // The prefix and the item are joined before HTML parsing, so markup anywhere in the
        // combined string is interpreted.
        setItemProgress(Html.fromHtml(messagePrefix + currentItem),
                currentProgress);
    }

    @Override
    public void onRestoreState(Bundle latestData, Runnable progressCallback) {
    }

    @Override
    public void onShow(final View container, Bundle statusData, Runnable progressCallback) {
        // Makes the container visible if a hide or a fresh layout left it hidden.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }

        // Only the first non-null callback is kept, and later calls leave the stored one
        // unchanged.
        if (this.progressCallback == null) {
            this.progressCallback = progressCallback;
        }

        ScanProgress.ScanSubType curType = (ScanProgress.ScanSubType) statusData
                .getSerializable("ScanSubType");

        String curItem = statusData.getString("CurItem");
        int currentItemCount = statusData.getInt("current_item_count_key", 0);
        // Without both the item name and the sub-type, nothing below is updated, not even the
        // progress bar, although the container has already been made visible.
        if ( curItem == null || curType == null)
            return;

        // A value of -1 marks a Bundle with no percentage, and it is passed on to
        // ScanProgressRunnable as is.
        int newScanningProgress = statusData.getInt("CurrentScanProgress", -1);
        int threatsFound = statusData.getInt("CurrentThreatsFound", 0);
        int risksFound = statusData.getInt("CurrentRisksFound", 0);

        Context context = threatCounterView.getContext();

        // Both cached counts start at 0, so a Bundle reporting 0 threats and 0 risks right after a
        // reset leaves the summary views untouched.
        if ( threatCount != threatsFound || riskCount != risksFound) {
            updateThreatSummary(context, threatsFound, risksFound);
        }


        // Packages and files show a prefixed item name, while SMS and settings show a fixed
        // message instead of curItem. Any sub-type not listed leaves the item line unchanged.
        switch (curType) {
            case PACKAGES:
                String appPrefix = context.getString(R.string.sip_apps_prefix);
                setItemProgressWithPrefix(appPrefix, curItem, currentItemCount);
                break;
            case FILES:
                String filePrefix = context.getString(R.string.sip_files_prefix);
                setItemProgressWithPrefix(filePrefix, curItem, currentItemCount);
                break;
            case SMS:
                setItemProgress(context.getString(R.string.scan_msg_sms_scanning), currentItemCount);
                break;
            case SETTINGS:
                setItemProgress(context.getString(R.string.scan_msg_settings_scanning), currentItemCount);
                break;
        }

        // onHide, and onScanStarting on a hidden container, clear the listener, so the next onShow
        // installs a fresh one.
        if(!progressBar.hasOnProgressReportsListener()) {
            progressBar.setOnProgressReportsListener(new ScanProgressListener(this));
        }
        // The update is posted on the percentage view, so it runs on the UI thread after this call
        // returns. It carries this call's callback argument, not the stored field.
        percentageView.post(new ScanProgressRunnable(this, newScanningProgress, container, progressCallback));
    }

    @Override
    public void onHide(View container, boolean forceSet, Runnable progressCallback) {

        // With forceSet true nothing is reset, the container keeps its visibility, and the
        // callback is not posted.
        if (!forceSet) {
            progressBar.updateProgress(0, false);
            // The listener is dropped so the bar no longer writes into the percentage text that is
            // set to unknown next.
            progressBar.setOnProgressReportsListener(null);
            percentageView.setText(R.string.sip_unknown_percentage);
            container.setVisibility(View.GONE);
            // The callback is posted rather than called directly, so it runs after the visibility
            // change has been queued.
            container.post(progressCallback);
        }
    }

    @Override
    public void onStateChanged(boolean enableNotificationStyle, Runnable progressCallback) {
    }

    @Override
    public void onAnimationToggle(boolean enabled) {
    }

    @Override
    public void onScanStarting(View container, boolean disableAnimations) {
        // Only acts when the bar is idle at 0 or full at its max. A bar midway, for example at 40
        // of 100, returns here without touching anything.
        int progress = progressBar.getProgress();
        if (progress != 0  && progress != progressBar.getMax()) {
            return;
        }

        boolean updateRunning = new ProtectionPreferences(container.getContext()).isDbUpdateInProgress();

        // The initial item text depends on whether a database update is running.
        int textResId = updateRunning ? R.string.sip_updating_db : R.string.initializing;

        itemInProgressView.setText(textResId);

        // Counters and placeholders are reset only when this call makes the container visible. On
        // an already visible container, only the item text changes.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
            // Zeroing the cached counts makes the next onShow with any non-zero count refresh the
            // summary.
            threatCount = 0;
            riskCount = 0;
            //reset item count
            itemCounterView.setText(R.string.sip_unknown_items_count);
            percentageView.setText(R.string.sip_unknown_percentage);
            progressBar.setOnProgressReportsListener(null);

            // With animations disabled, the bar is set straight to 100 without animating.
            if (disableAnimations) {
                progressBar.updateProgress(100, false);
            }
        }
    }

    HorizontalAnimatedProgressBar progressBar;
    private int threatCount = 0;
    private int riskCount = 0;
    /**
     * Package-private so that ScanProgressListener can write the percentage text.
     */
    TextView percentageView;

    private Runnable progressCallback = null;

    boolean stopped = false;
    private TextView noThreatsView;
    private TextView threatCounterView;
    private View midScanThreatLayout;
    private TextView itemInProgressView;
    private TextView itemCounterView;
    private Button cancelButton;

    /**
     * The listener is handed straight to the cancel button, and passing null clears it.
     */
    @Override
    public void setOnCancelByUserListener(View.OnClickListener l) {
        cancelButton.setOnClickListener(l);
    }

    @Override
    public void setVisibility(int visibility) {
        // not supported
    }
}
