package com.obvivik.core.scanners;

/**
 * Hands out a single SettingsScanItem. After the first takeResult, hasMore is false, the count is 1
 * and progress is 100.
 */
public class SettingsProvider extends ScanJob {
    private boolean pending = true;

    @Override
    public ScanProgress.ScanSubType getKey() {
        return ScanProgress.ScanSubType.SETTINGS;
    }

    @Override
    public ScanContext takeResult() {
        if (pending) {
            pending = false;
            return new SettingsScanItem();
        }
        return null;
    }

    @Override
    public boolean hasMore() {
        return pending;
    }

    @Override
    public int getCount() {
        return pending? 0 : 1;
    }

    @Override
    public void reset() {

    }

    @Override
    public float getProgress() {
        return pending? 0 : 100;
    }
}
