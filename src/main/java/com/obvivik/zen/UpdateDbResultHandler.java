/*
 * One-shot callback for a database update. On a finished or cancelled result it reports the
 * success flag through the enclosing RemoteActionHandler, then unregisters itself from the scan
 * controller.
 */
package com.obvivik.zen;

import android.os.Message;

import com.obvivik.core.scanners.ScanType;

class UpdateDbResultHandler extends RemoteActionHandler.ActionResultCallback {
    final RemoteActionHandler remoteHandler;
    UpdateDbResultHandler(RemoteActionHandler handler) {
        // Qualified super call, required because the parent is an inner class of
        // RemoteActionHandler.
        handler.super();
        this.remoteHandler = handler;
    }

    @Override
    protected void onResult(Message msg, boolean isSuccess) {
        remoteHandler.reportUpdateResult(isSuccess);
        remoteHandler.scanController.unregisterCallback(
                ScanType.DB_UPDATE, this);
    }
}
