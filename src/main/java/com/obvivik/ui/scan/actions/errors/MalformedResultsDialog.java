/*
 * Error dialog for scan results that could not be used, with its title, message and button texts
 * taken from string resources. The positive button asks the owner to rescan, and the negative
 * button navigates back. Both handlers cast getOwner() to ScanResultsNavigator, so the dialog must
 * be owned by one.
 */
package com.obvivik.ui.scan.actions.errors;

import com.obvivik.resources.R;
import com.ixvozo.ui.general.dialog.BaseDialogFragment;
import com.obvivik.ui.scan.actions.ScanResultsNavigator;
import com.ixvozo.ui.general.exception.NavigationException;
import com.ixvozo.toolkit.logging.Logger;

public class MalformedResultsDialog extends BaseDialogFragment {
    @Override
    protected String getDialogTag() {
        return "MalformedScanResultsDialog";
    }

    @Override
    public String getMessage() {
        return getString(R.string.sra_results_corrupted_message);
    }

    @Override
    public int getPositiveButtonText() {
        return R.string.sra_rescan;
    }

    @Override
    public int getNegativeButtonText() {
        return R.string.sra_exit_scan_results;
    }

    @Override
    protected boolean onPositiveButtonClicked() {
        ((ScanResultsNavigator) getOwner()).rescan(true);
        return true;
    }

    @Override
    protected boolean onNegativeButtonClicked() {
        ScanResultsNavigator navigator = (ScanResultsNavigator) getOwner();
        // A failed back navigation is only logged, and the handler still returns true.
        try {
            navigator.navigateBack();
        } catch (NavigationException e) {
            Logger.log("Couldn't navigate back");
        }
        return true;
    }

    @Override
    public int getTitle() {
        return R.string.sra_error_dialog_title;
    }
}
