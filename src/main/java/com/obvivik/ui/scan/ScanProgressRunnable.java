package com.obvivik.ui.scan;

import android.view.View;

/**
 * Moves the progress bar to the reported percentage on the UI thread; -1 (no percentage reported) leaves it.
 */
class ScanProgressRunnable implements Runnable {
    final ScanProgressView owner;
    final int progress;
    final View container;
    final Runnable progressCallback;

    ScanProgressRunnable(ScanProgressView owner, int progress, View container, Runnable progressCallback) {
        this.owner = owner;
        this.progress = progress;
        this.container = container;
        this.progressCallback = progressCallback;
    }

    @Override
    public void run() {
        if (progress >= 0 && !owner.stopped) {
            owner.progressBar.updateProgress(progress, true);
        }
    }
}
