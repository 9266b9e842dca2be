package com.ixvozo.ui.general.customviews;

import com.ixvozo.toolkit.logging.Logger;

/**
 * Worker class required by {@link HintPopup} which is used to dismiss the popup window. 
 *
 */
class HintDismissRunnable implements Runnable {

    final HintPopup popup;
    
    
    
    HintDismissRunnable(HintPopup popup) {
        this.popup = popup;
    }



    @Override
    public void run() {
        // dismiss throws IllegalArgumentException when the popup's window is no longer attached;
        // it is logged instead of crashing.
        try {
            popup.dismiss();
        } catch (IllegalArgumentException exception) {
            Logger.warn("popup is not attached to view. cannot dismiss");
        }
    }
}
