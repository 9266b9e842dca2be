package com.ixvozo.ui.license;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvozo.toolkit.license.LicenseRegistrar;
import com.obvivik.res.R;

/** The menu's "Enter licence" screen: the licence server checks the number typed, and grants the licence or refuses it. */
public class EnterLicenseActivity extends AppCompatActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_license_activity);
		findViewById(R.id.license_activate).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final String number = ((EditText) findViewById(R.id.license_number)).getText().toString().trim();
		final TextView status = findViewById(R.id.license_status);
		status.setText(R.string.license_checking);
		new Thread(() -> {
			final boolean granted = new LicenseRegistrar(this).activate(number);
			runOnUiThread(() -> status.setText(granted ? R.string.license_granted : R.string.license_refused));
		}, "EnterLicense").start();
	}
}
