package com.ixvozo.ui.overlay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.license.OcmCampaign;

/** The plain screen of an overlay campaign (extra "campaign"): its text, and its button, which sends the campaign's action to the overlay component. */
public class OverlayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final OcmCampaign campaign = (OcmCampaign) getIntent().getSerializableExtra("campaign");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText(campaign.text);
		layout.addView(text);
		Button button = new Button(this);
		button.setText(campaign.button);
		button.setOnClickListener(v -> {
			Bundle action = new Bundle();
			action.putInt("CAMPAIGN_ID", campaign.id);
			action.putString("url", campaign.url);
			ToolkitService.sendMessage(this, 27000, 1, action);
			finish();
		});
		layout.addView(button);
		setContentView(layout);
	}
}
