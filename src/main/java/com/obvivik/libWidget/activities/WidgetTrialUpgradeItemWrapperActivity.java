package com.obvivik.libWidget.activities;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivik.libWidget.LibWidgetController;
import com.obvivik.widgetlib.R;

/**
 * Opened by a locked widget tile: offers the upgrade in the application and closes when the licence
 * changes.
 */
public class WidgetTrialUpgradeItemWrapperActivity extends Activity
{
	private FinishActivityReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText(R.string.widget_upgrade_text);
		Button upgrade = new Button(this);
		upgrade.setText(R.string.widget_upgrade_button);
		upgrade.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
				finish();
			}
		});
		layout.addView(text);
		layout.addView(upgrade);
		setContentView(layout);
		receiver = new FinishActivityReceiver(this);
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(LibWidgetController.ACTION_FINISH));
	}

	@Override
	protected void onDestroy()
	{
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}
}
