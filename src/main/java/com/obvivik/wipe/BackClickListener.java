/*
 * Handles a view click by asking the held WipeFragment to navigate back. A NavigationException is
 * logged and swallowed, so the click itself never throws.
 */
package com.obvivik.wipe;

import android.view.View;

import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.exception.NavigationException;

class BackClickListener implements View.OnClickListener {
    /**
     * Set once at construction and used on every click.
     */
    final WipeFragment fragment;
    BackClickListener(WipeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * When the back button is clicked the Fragment navigates back.
     */
    @Override
    public void onClick(final View v) {
        try {
            fragment.navigateBack();
        } catch (NavigationException e) {
            Logger.error("Failed to navigate back: " + e);
        }
    }
}
