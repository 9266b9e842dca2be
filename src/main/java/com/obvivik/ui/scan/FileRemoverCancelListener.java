package com.obvivik.ui.scan;

import android.content.DialogInterface;

/** Back on the bad-file dialog closes the screen; the file stays as it was. */
class FileRemoverCancelListener implements DialogInterface.OnCancelListener {
	final FileRemover remover;

	FileRemoverCancelListener(FileRemover remover) {
		this.remover = remover;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		remover.finish();
	}
}
