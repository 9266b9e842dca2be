package com.obvivik.zen.pojo;

import com.ixvozo.toolkit.zen.pojo.BaseActionParams;
import com.ixvozo.toolkit.zen.pojo.RemoteAction;

/**
 * RemoteAction that specify finished scan params 
 * 
 */
public class FinishScanRemoteAction extends RemoteAction {

    /**
     * Keep this value fixed so instances serialized with it can still be read back.
     */
    private static final long serialVersionUID = 4192892758436406637L;
    
    /**
     * Analytics string codes; changing them changes what gets reported.
     */
    private static final String ZERO = "0";
    private static final String TWENTY = "20";
    private static final String FIFTY = "50";
    private static final String ONE_HUNDRED = "100";
    
    public FinishScanRemoteAction(RemoteAction action) {
        super(action);
    }

    /**
     * Params object for {@link FinishScanRemoteAction}
     */
    public static class Params extends BaseActionParams {

        /**
         * The severity of the scan. Should be parsed using
         * {@link FinishScanRemoteAction#parseSeverityFactor(int)}
         */
        public String severity;

        /**
         * The number of threats found in scan
         */
        public String threatsFound;

        /**
         * The result of the scan. Should be parsed using
         * {@link FinishScanRemoteAction#parseSuccessFactor(boolean)}
         */
        public String result;
        
        /**
         * whether or not this event should be reported as an issue
         */
        public boolean reportAsIssue;
    }

    /**
     * Turns the severity integer value into the value interpreted by
     * external analytics:
     * <ul>
     * <li> 0 - '0' stands for OK.
     * <li> any other value - '20'.
     * </ul>
     */
    public static String parseSeverityFactor(int severity) {
        // Compared by value against RemoteScanParams, so renumbering SEVERITY_OK changes the
        // result here.
        if (severity == RemoteScanParams.SEVERITY_OK) {
            return ZERO;
        } else {
            return TWENTY;
        }
    }

    /**
     * Interpret scan success value to be external analytics friendly:
     * <ul>
     * <li> 100 - For successful scans. </li>
     * <li> 50 - For unsuccessful scans.</li>
     * </ul>
     */
    public static String parseSuccessFactor(boolean success) {
        if (success) {
            return ONE_HUNDRED;
        } else {
            return FIFTY;
        }
    }
}
