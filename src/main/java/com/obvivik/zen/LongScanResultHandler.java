/*
 * One-shot callback for a long scan. On a finished or cancelled result it passes the message to
 * the enclosing RemoteActionHandler for reporting, then unregisters itself from the scan
 * controller.
 */
package com.obvivik.zen;

import android.os.Message;

import com.obvivik.core.scanners.ScanType;

class LongScanResultHandler extends RemoteActionHandler.ActionResultCallback {
    final RemoteActionHandler remoteHandler;
    LongScanResultHandler(RemoteActionHandler handler) {
        // The qualified super call is needed because ActionResultCallback is an inner class and
        // must be bound to a RemoteActionHandler instance.
        handler.super();
        this.remoteHandler = handler;
    }

    @Override
    protected void onResult(Message msg, boolean isSuccess) {
        remoteHandler.reportScanResult(msg, isSuccess);
        remoteHandler.scanController.unregisterCallback(
                ScanType.LONG, this);
    }
}
