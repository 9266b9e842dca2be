/*
 * A scan context named "settings" that reports itself unavailable and has nothing to reset.
 */
package com.obvivik.core.scanners;

public class SettingsScanItem implements ScanContext {
    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public String getName() {
        return "settings";
    }

    @Override
    public void reset() {

    }
}
