/*
 * Listens to progress reports from the animated bar and mirrors each value into the owner's
 * percentage text as "N%". Negative reports are clamped to zero, and the last shown value is kept
 * in progress.
 */
package com.obvivik.ui.scan;

import com.ixvozo.ui.general.customviews.HorizontalAnimatedProgressBar;

class ScanProgressListener implements HorizontalAnimatedProgressBar.OnProgressReportsListener {
    final ScanProgressView owner;
    int progress;

    ScanProgressListener(ScanProgressView scanProgressView) {
        owner = scanProgressView;
        progress = 0;
    }

    @Override
    public void onProgressReported(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        owner.percentageView.setText(String.valueOf(progress) + "%");
        this.progress = progress;
    }

}
