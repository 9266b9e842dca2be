/*
 * Handles a dialog button press by navigating the held WipeFragment back, then telling it the back
 * was confirmed and clearing its backDialogShowing flag.
 */
package com.obvivik.wipe;

import android.content.DialogInterface;

import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.exception.NavigationException;

class BackDialogListener implements DialogInterface.OnClickListener {
    final WipeFragment fragment;
    BackDialogListener(WipeFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * When the dialog button is selected the Fragment navigates back.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        try {
            fragment.navigateBack();
        } catch (NavigationException e) {
            Logger.error("Failed to navigate back: " + e);
        }
        // Also runs after a logged NavigationException, so the confirmation and the flag reset do
        // not depend on navigation succeeding.
        fragment.onBackConfirmed();
        fragment.backDialogShowing = false;
    }
}
