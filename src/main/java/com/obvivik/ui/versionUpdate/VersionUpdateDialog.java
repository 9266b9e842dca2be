package com.obvivik.ui.versionUpdate;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.obvivik.AVService;
import com.obvivik.res.R;

/**
 * Offers the new app version whose "url" and "revision" it is started with: update starts the
 * download and shows its progress, later remembers the dismissal.
 */
public class VersionUpdateDialog extends AppCompatActivity implements DialogInterface.OnClickListener,
		DialogInterface.OnCancelListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AlertDialog.Builder(this)
				.setTitle(R.string.version_update_title)
				.setMessage(R.string.version_update_message)
				.setPositiveButton(R.string.version_update_now, this)
				.setNegativeButton(R.string.version_update_later, new VersionUpdateDismissListener(this))
				.setOnCancelListener(this)
				.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Bundle action = new Bundle();
		action.putInt("vu_action", 0);
		action.putString("url", getIntent().getStringExtra("url"));
		action.putInt("revision", getIntent().getIntExtra("revision", 0));
		AVService.sendMessage(this, 6000, 1, action);
		startActivity(new Intent(this, VersionUpdateProgressDialog.class));
		finish();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}
}
