/*
 * Supplies the tag, text resources and inflated body of a two-button dialog, and passes a positive
 * click to the hosting component when that host implements the nested Callback interface.
 */
package com.obvivik.ui.filescan;

import android.view.LayoutInflater;
import android.view.View;

import com.obvivik.lib.R;
import com.ixvozo.ui.general.dialog.BaseDialogFragment;

public class FileScanNoDbDialog extends BaseDialogFragment {

	public interface Callback {
		void onConfirm();
	}

	@Override
	protected String getDialogTag() {
		return "FileScanNoDBDialog";
	}

	@Override
	public int getPositiveButtonText() {
		return R.string.file_scan_no_db_dialog_button_text_possitve;
	}

	@Override
	public int getNegativeButtonText() {
		return R.string.file_scan_no_db_dialog_button_text_negative;
	}

	@Override
	protected boolean onPositiveClick() {
		// A host that does not implement Callback is skipped silently, and the click is still
		// reported as handled.
		if(getHost() instanceof Callback) {
			((Callback)getHost()).onConfirm();
		}
		return true;
	}

	@Override
	public int getTitleResId() {
		return R.string.file_scan_no_db_dialog_title;
	}

	@Override
	public View createContentView() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		return inflater.inflate(R.layout.file_scan_no_db,
				null);
	}


}
