package com.ixvozo.ui.general.components;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

/**
 * A spinner the user cannot dismiss, shown while a request runs.
 */
public class WaitDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		setCancelable(false);
		ProgressBar progress = new ProgressBar(getActivity());
		progress.setIndeterminate(true);
		return new AlertDialog.Builder(getActivity()).setView(progress).create();
	}
}
