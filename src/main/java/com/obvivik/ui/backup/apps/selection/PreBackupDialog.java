/*
 * Asks for confirmation before a backup, with a message, a cancel button, and an OK button only
 * when requested; otherwise the base class's positive text is used. Confirming finds the backup
 * fragment inside the tabs fragment and calls startBackup on it. The message and the flag come
 * from newInstance and are written to and read back from the saved state bundle.
 */
package com.obvivik.ui.backup.apps.selection;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.obvivik.res.R;
import com.ixvozo.ui.general.dialog.BaseDialogFragment;

/**
 * Dialog which is displayed before backup. The ok button may be
 * configurable.
 *
 */
public class PreBackupDialog extends BaseDialogFragment {

    private String message;
    private boolean showOkButton;

    /**
     * The fields are set directly rather than through arguments, so the saved state bundle is what
     * keeps them after recreation.
     */
    public static PreBackupDialog newInstance(String message, boolean showOkButton) {
        PreBackupDialog fragment = new PreBackupDialog();
        fragment.message = message;
        fragment.showOkButton = showOkButton;
        return fragment;
    }

    @Override
    protected String getDialogTag() {
        return "PreBackupDialog";
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int getPositiveButtonText() {
        return showOkButton ? R.string.ok : super.getPositiveButtonText();
    }

    @Override
    public int getNegativeButtonText() {
        return R.string.cancel;
    }

    @Override
    protected boolean onPositiveClick() {
        Fragment parentFragment = getActivity().getSupportFragmentManager().findFragmentByTag("BackupAndRestoreTabsFragment");
        // The backup fragment is a child of the tabs fragment, so it is looked up through that
        // fragment's child manager using fragmentTag.
        AppBackupFragment fragment = (AppBackupFragment) parentFragment.getChildFragmentManager().findFragmentByTag(fragmentTag);
        fragment.startBackup();

        return true;
    }

    @Override
    public int getTitle() {
        return R.string.title_app_backup_preference;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads back the values that onSaveInstanceState stored before the base class creates the
        // dialog.
        if(savedInstanceState != null) {
            this.message = savedInstanceState.getString("message");
            this.showOkButton = savedInstanceState.getBoolean("showOkButton");
        }

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", message);
        outState.putBoolean("showOkButton", showOkButton);
    }

}
