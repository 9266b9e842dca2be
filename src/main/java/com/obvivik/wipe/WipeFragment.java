package com.obvivik.wipe;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixvozo.ui.general.exception.NavigationException;
import com.ixvozo.ui.general.fragment.MenuHostFragment;
import com.obvivik.res.R;

/**
 * The SD card wipe screen: typing the confirmation code and OK erase the external storage. Going
 * back while the wipe runs asks first, and stops it.
 */
public class WipeFragment extends MenuHostFragment {

    EditText verificationInput;
    View okButton;
    boolean backDialogShowing;
    private WipeTask task;

    @Override
    public int getTitleResId() {
        return R.string.wipe_sd_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wipe_fragment, container, false);
        verificationInput = view.findViewById(R.id.wipe_input);
        okButton = view.findViewById(R.id.wipe_ok);
        okButton.setOnClickListener(new PinConfirmListener(this));
        view.findViewById(R.id.wipe_back).setOnClickListener(new BackClickListener(this));
        return view;
    }

    void startWipe() {
        task = new WipeTask(getActivity().getApplicationContext(), this);
        task.execute();
    }

    void onWipeFinished(boolean wiped) {
        okButton.setEnabled(true);
        verificationInput.setText("");
        WipeDoneDialog dialog = new WipeDoneDialog();
        dialog.setTitleAndMessage(getString(R.string.wipe_sd_title),
                getString(wiped ? R.string.wipe_sd_done : R.string.wipe_sd_failed));
        showDialog(dialog);
    }

    /**
     * While the wipe runs, going back first asks; the dialog's OK comes back here with the dialog
     * showing and leaves.
     */
    @Override
    public void navigateBack() throws NavigationException {
        if (isBackAllowed()) {
            super.navigateBack();
        }
    }

    /** The system back key asks too: while the wipe runs, the question shows and back waits for it. */
    @Override
    public boolean isBackAllowed() {
        if (backDialogShowing || task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
            return true;
        }
        backDialogShowing = true;
        new AlertDialog.Builder(getActivity()).setMessage(R.string.wipe_sd_back_message)
                .setPositiveButton(R.string.ok, new BackDialogListener(this))
                .setNegativeButton(R.string.cancel, (dialog, which) -> backDialogShowing = false)
                .setOnCancelListener(dialog -> backDialogShowing = false).show();
        return false;
    }

    void onBackConfirmed() {
        task.cancel(false);
    }
}
