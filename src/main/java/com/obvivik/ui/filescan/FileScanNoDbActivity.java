package com.obvivik.ui.filescan;

import android.os.Bundle;

import com.ixvozo.toolkit.ToolkitService;
import com.obvivik.scanstatus.MessageRouter;
import com.ixvozo.ui.general.dialog.BaseDialogFragment;
import com.ixvozo.ui.general.dialog.DialogHostActivity;

/**
 * Shown by a file scan asked for before the virus definitions are there: on confirm the scanner
 * (2000) downloads them (action 8). Closes with the dialog.
 */
public class FileScanNoDbActivity extends DialogHostActivity implements FileScanNoDbDialog.Callback {

	@Override
	protected BaseDialogFragment createDialog() {
		return new FileScanNoDbDialog();
	}

	@Override
	public void onConfirm() {
		Bundle data = new Bundle();
		data.putBoolean("isUi", true);
		ToolkitService.sendMessage(this, MessageRouter.ID, 8, data);
	}
}
