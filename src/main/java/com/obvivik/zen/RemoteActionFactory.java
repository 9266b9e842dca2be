/*
 * Builds RemoteAction objects for the two remote action types, scan and update, each with its
 * label, a fixed action id and parameters. Scan parameters depend on whether ProtectionPreferences
 * records a completed first scan. Update uses default BaseActionParams.
 */
package com.obvivik.zen;

import android.content.Context;

import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.zen.pojo.RemoteScanParams;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.toolkit.zen.pojo.BaseActionParams;
import com.ixvozo.toolkit.zen.pojo.RemoteAction;

public class RemoteActionFactory {
    /**
     * Each label is also the id that RemoteActionHandler matches against entries in the
     * pending-actions JSON.
     */
    public enum RemoteActionType {
        SCAN ("scan"),
        UPDATE ("update");

        private String label;
        RemoteActionType(String label) {
            this.label = label;
        }

        /**
         * Returns the lowercase label given to the constant, for example "scan" for SCAN.
         */
        public String getLabel() {
            return label;
        }
    }

    private static BaseActionParams createScanParams(Context context) {
        RemoteScanParams scanParams = new RemoteScanParams();

        ProtectionPreferences prefs = new ProtectionPreferences(context);
        // Until the first scan completes, a scan is reported as an issue with warning severity.
        // After that it is reported with OK severity and no issue.
        boolean isFirstScan = !prefs.isFirstScanCompleted();
        scanParams.reportAsIssue = isFirstScan;
        scanParams.severity = isFirstScan ? RemoteScanParams.SEVERITY_WARNING : RemoteScanParams.SEVERITY_OK;

        return scanParams;
    }

    public static RemoteAction createRemoteAction(Context context, RemoteActionType type) {
        String actionId = null;
        String actionLabel = null;
        BaseActionParams params = null;

        // The label comes from the enum, the id is a fixed string per type, and the params are
        // built per type.
        switch (type) {
            case SCAN:
                actionLabel = RemoteActionType.SCAN.getLabel();
                actionId = "3F7CE2A6-3086-430F-9A96-9C137DF7CDC1";
                params = createScanParams(context);
                break;
            case UPDATE:
                actionLabel = RemoteActionType.UPDATE.getLabel();
                actionId = "7DFCD304-F41B-4ABB-8E7C-1DDB67CE2BD0";
                params = new BaseActionParams();
                break;
            default:
                Logger.error("Wrong RemoteActionType was passed. creating null object");
        }

        return new RemoteAction(actionLabel, actionId, params);
    }
}
