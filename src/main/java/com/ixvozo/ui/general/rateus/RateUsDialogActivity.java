package com.ixvozo.ui.general.rateus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.ui.general.R;

/**
 * The rate-us prompt. Rate opens the store page; later and no-thanks go on to the prompt's intent.
 * Rate and no-thanks end the prompts for good.
 */
public class RateUsDialogActivity extends Activity implements View.OnClickListener {
	static final String EXTRA_NEXT = "next_intent";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rate_us_dialog_activity);
		findViewById(R.id.rate_us_rate).setOnClickListener(this);
		findViewById(R.id.rate_us_later).setOnClickListener(this);
		findViewById(R.id.rate_us_no_thanks).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.rate_us_later) {
			RateUsManager.getPreferences(this).edit().putBoolean("done", true).apply();
		}
		if (v.getId() == R.id.rate_us_rate) {
			Analytics.trackEvent(this, "Rate_us", "Rate", "Tap", 0);
			startActivity(RateUsManager.getStoreIntent(this));
		} else {
			Intent next = getIntent().getParcelableExtra(EXTRA_NEXT);
			if (next != null) {
				startActivity(next);
			}
		}
		finish();
	}
}
