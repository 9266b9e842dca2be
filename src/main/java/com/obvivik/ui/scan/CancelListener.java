/*
 * Cancel listener that holds the activity it was built with; its onCancel does nothing when a
 * dialog is cancelled.
 */
package com.obvivik.ui.scan;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	 @Override
	 public void onCancel(DialogInterface dialog) {
	   }
	 final ScanResultDialogListener activity;
	CancelListener(ScanResultDialogListener activity) {
		super();
		this.activity = activity;
	}
}
