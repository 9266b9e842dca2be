package com.obvivik.ui.versionUpdate;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.obvivik.AVService;
import com.obvivik.res.R;

/**
 * Shows the progress of the app download. The update service reports to the ProgressHandler:
 * what 0 with the percentage in arg1, 1 when done, 2 when failed.
 */
public class VersionUpdateProgressDialog extends AppCompatActivity implements ServiceConnection {

	boolean bound;
	ServiceConnection serviceConnection;
	private ProgressDialog progress;
	private final ProgressHandler handler = new ProgressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progress = new ProgressDialog(this);
		progress.setTitle(R.string.version_update_title);
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setMax(100);
		progress.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.version_update_stop),
				new VersionUpdateProgressStopListener(this));
		progress.setOnCancelListener(new VersionUpdateProgressCancelListener(this));
		progress.show();
		serviceConnection = this;
		bindService(new Intent(this, AVService.class), this, BIND_AUTO_CREATE);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		bound = true;
		new HandlerRetryTask(handler, this).run();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		bound = false;
	}

	@Override
	protected void onDestroy() {
		if (bound) {
			unbindService(this);
			bound = false;
		}
		progress.dismiss();
		super.onDestroy();
	}

	static class ProgressHandler extends Handler {
		final VersionUpdateProgressDialog dialog;

		ProgressHandler(VersionUpdateProgressDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				dialog.progress.setProgress(msg.arg1);
				return;
			}
			if (msg.what == 2) {
				Toast.makeText(dialog, R.string.version_update_failed, Toast.LENGTH_LONG).show();
			}
			dialog.finish();
		}
	}
}
