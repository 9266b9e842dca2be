package com.obvivik.ui.scan;

import android.os.Bundle;
import android.view.View;

/**
 * What a running-scan panel shows at each step of a scan.
 */
public interface ScanProgressContract {
    void onRestoreState(Bundle latestData, Runnable progressCallback);

    void onShow(View container, Bundle statusData, Runnable progressCallback);

    void onHide(View container, boolean forceSet, Runnable progressCallback);

    void onStateChanged(boolean enableNotificationStyle, Runnable progressCallback);

    void onAnimationToggle(boolean enabled);

    void onScanStarting(View container, boolean disableAnimations);

    void setOnCancelByUserListener(View.OnClickListener listener);

    void setVisibility(int visibility);
}
