/*
 * Scans four device settings (a Stagefright check, root, installs from unknown sources and USB
 * debugging) and adds a SettingsScanResultItem to scanResults for each one that is found and not
 * ignored. execute loads the user's ignore list through ProtectionPreferences and consults it
 * before each check, so an ignored setting is never probed. The three static helpers can also be
 * called on their own; each catches its own exceptions and answers false when the check cannot be
 * completed. prepare does nothing, so execute needs no prior setup.
 */
package com.obvivik.core.scanners;

import android.content.Context;
import android.provider.Settings;

import com.obvivik.core.scanners.data.IgnoredScanItems;
import com.obvivik.core.scanners.data.SettingsScanResultItem;
import com.ixvozo.toolkit.logging.Logger;

import java.io.File;

public class SettingsScanTask extends ScanTask {

    /**
     * The application context is stored rather than the caller's context, so the task does not
     * keep an Activity reachable.
     */
    private Context appContext;

    public SettingsScanTask(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public void prepare() {

    }

    /**
     * returns true if device is rooted and false otherwise
     *
     */
    public static boolean isRooted() {
        Logger.trace();
        boolean isRooted = false;
        // The three su locations are tried in turn, and the search stops at the first one that
        // exists; an exception, such as a security failure inside exists(), is logged and leaves
        // the last computed value in place.
        try {
            // check if we should suspect the device
            isRooted = (new File("/system/bin/su")).exists();
            if (!isRooted) {
                isRooted = (new File("/system/xbin/su")).exists();
                if (!isRooted) {
                    isRooted = (new File("/system/sbin/su")).exists();
                }

            }
        } catch (Exception e) {
            Logger.error(e);
        }

        Logger.debug("got " + isRooted);
        return isRooted;
    }

    public static boolean isNonMarketInstallAllowed(Context context) {
        boolean isSet = false;
        try {
            String installNonMarketApp = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.INSTALL_NON_MARKET_APPS);

            // Only the exact string "1" counts as allowed; a null value, an empty value, any other
            // value or an exception while reading all yield false.
            if (installNonMarketApp != null && !installNonMarketApp.equals("")) {
                if ("1".equals(installNonMarketApp)) {
                    isSet = true;
                }
            }

        } catch (Exception e) {
            Logger.error("Unable to check Allow Non-Market apps setting. Assuming false");
        }
        return isSet;
    }

    public static boolean isUsbDebugEnabled(Context context) {
        boolean isSet = false;

        try {
            String usbDebugAllowed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ADB_ENABLED);

            // Same rule as the non-market check: only the string "1" means ADB is on, and anything
            // else or a failed read gives false.
            if (usbDebugAllowed != null && !usbDebugAllowed.equals("")) {
                if ("1".equals(usbDebugAllowed)) {
                    isSet = true;
                }
            }

        } catch (Exception e) {
            Logger.error("Unable to check Usb Debug setting. Assuming false");
        }
        return isSet;
    }


    @Override
    public void execute(ScanContext scanContext, ScanResults scanResults) {
        // With no application context nothing is scanned, and scanResults is left untouched.
        if (appContext != null) {
            ProtectionPreferences protectionPreferences = new ProtectionPreferences(appContext);
            IgnoredScanItems ignoredItemsList = protectionPreferences.getIgnoredScanItems();

            if (!ignoredItemsList.isSettingIgnored(SettingsScanResultItem.ScannedSettings.stagefright)) {
                // The Stagefright threat is reported only when this UI preference is switched on
                // (it defaults to false) and the device check also reports the device as
                // vulnerable.
                boolean shouldShow = com.ixvozo.ui.prefs.UiPreferences.getBoolean(appContext, "show_stagefright_threat", false);
                if (shouldShow) {
                    if (com.ixvozo.utils.DeviceUtils.isStagefrightVulnerable(appContext)) {
                        scanResults.getSettings().add(new SettingsScanResultItem(SettingsScanResultItem.ScannedSettings.stagefright));
                    }
                }
            }


            if (!ignoredItemsList.isSettingIgnored(SettingsScanResultItem.ScannedSettings.rooted)) {
                boolean isRooted = isRooted();
                if (isRooted) {
                    scanResults.getSettings().add(new SettingsScanResultItem(SettingsScanResultItem.ScannedSettings.rooted));
                }
            }

            if (!ignoredItemsList.isSettingIgnored(SettingsScanResultItem.ScannedSettings.allowsNonMarketApps)) {
                boolean isAllowed = isNonMarketInstallAllowed(appContext);
                if (isAllowed) {
                    scanResults.getSettings().add(new SettingsScanResultItem(SettingsScanResultItem.ScannedSettings.allowsNonMarketApps));
                }
            }

            if (!ignoredItemsList.isSettingIgnored(SettingsScanResultItem.ScannedSettings.debugModeAllowed)) {
                boolean isSet = isUsbDebugEnabled(appContext);
                if (isSet) {
                    scanResults.getSettings().add(new SettingsScanResultItem(SettingsScanResultItem.ScannedSettings.debugModeAllowed));
                }
            }
        }

    }

}
