package com.obvivik.zen.pojo;

import com.ixvozo.toolkit.zen.pojo.BaseActionParams;

/**
 * Params object for a remote scan
 * 
 */
public class RemoteScanParams extends BaseActionParams {

    /**
     * Severity levels. Only SEVERITY_OK is told apart by
     * FinishScanRemoteAction.parseSeverityFactor.
     */
    public static final int SEVERITY_OK = 0;
    public static final int SEVERITY_WARNING = 10;
    public static final int SEVERITY_ERROR = 20;

    /**
     * Severity of the scan: could be Ok, Warning or Error
     */
    public int severity = SEVERITY_OK;

    /**
     * should this report be sent as an issue or benign
     */
    public boolean reportAsIssue;

}
