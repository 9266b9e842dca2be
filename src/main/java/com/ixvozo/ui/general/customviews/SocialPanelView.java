package com.ixvozo.ui.general.customviews;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvozo.ui.general.R;
import com.ixvozo.ui.general.rateus.RateUsManager;

/**
 * The drawer's +1 / share / rate buttons.
 */
public class SocialPanelView extends LinearLayout {
	final Context context;

	public SocialPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(context, R.layout.social_panel_layout, this);
		SocialPanelClickListener listener = new SocialPanelClickListener(this);
		findViewById(R.id.buttonLike).setOnClickListener(listener);
		findViewById(R.id.buttonShare).setOnClickListener(listener);
		findViewById(R.id.buttonRate).setOnClickListener(listener);
	}

	private String getStoreUrl() {
		return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
	}

	/** Recommends the store page on Google+. */
	void plusOne() {
		start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/share?url=" + Uri.encode(getStoreUrl()))));
	}

	void share() {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.rate_us_manager_share_subject))
				.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.rate_us_manager_share_body, context.getPackageName()));
		start(Intent.createChooser(send, context.getString(R.string.rate_us_manager_share_title)));
	}

	void rate() {
		start(RateUsManager.getStoreIntent(context));
	}

	private void start(Intent intent) {
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
