/*
 * Dispatches scan status messages to a scan fragment. Each message's data Bundle carries an action
 * and a scan type, and the action decides which fragment handler receives the Bundle. The fragment
 * is held weakly so a queued message cannot keep it alive, and messages are dropped once it is
 * gone or detached.
 */
package com.obvivik.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obvivik.core.scanners.ScanProgress;
import com.obvivik.core.scanners.ScanType;
import com.obvivik.ui.fragments.ScanFragment;
import com.ixvozo.toolkit.logging.Logger;

import java.lang.ref.WeakReference;

/**
 * Basic handler implementation to process scan messages.
 */
public class ScanMessageHandler<T extends ScanFragment> implements Handler.Callback {

    private final WeakReference<T> fragmentRef;

    public ScanMessageHandler(T fragment){
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public boolean handleMessage(final Message message) {
        ScanFragment fragment = fragmentRef.get();
        if(fragment == null || !fragment.isAdded()) {
            Logger.warn("Fragment is not available or not attached to activity. Aborting");
            // Returning false marks the message as unhandled; missing data and a missing action
            // lead to the same result.
            return false;
        }

        Bundle extras = message.getData();

        if (extras == null) {
            return false;
        }

        ScanProgress.ScanAction action = (ScanProgress.ScanAction) extras.getSerializable("action");
        if (action == null) {
            Logger.error("Intent arrive without action extra. Unable to proceed with update");
            return false;
        }

        // This is null when the Bundle has no ScanType entry, and it is passed on without a check.
        ScanType type = (ScanType) extras.getSerializable("ScanType");

        switch (action) {
            case PRE_PROGRESS:
                // ScanId falls back to -1 when it is absent.
                fragment.handlePreProgress(extras.getInt("ScanId", -1), type);
                fragment.setScanType(type);
                break;
            case PROGRESS:
                fragment.handleProgress(extras);
                break;
            case IDLE:
                fragment.handleIdle(extras, false);
                break;
            case FINISHED:
                // Finished and cancelled scans both go to handleScanEnd, told apart by the
                // boolean: true for FINISHED, false for CANCEL. Unknown actions still return true.
                fragment.handleScanEnd(extras, true);
                break;
            case CANCEL:
                fragment.handleScanEnd(extras, false);
                break;
            case PENDING:
                fragment.handlePending(extras);
                break;
            default:
                break;
        }

        return true;
    }
}
