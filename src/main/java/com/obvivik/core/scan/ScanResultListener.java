package com.obvivik.core.scan;

import com.obvivik.core.scanners.data.MaliciousScanResultItem;

public interface ScanResultListener {

    /**
     * Called once per task; cancelled or failed scans also arrive as malicious.
     */
    public void onResult(boolean isMalicious, MaliciousScanResultItem item);
}
