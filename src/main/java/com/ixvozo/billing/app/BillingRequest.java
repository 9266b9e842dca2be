package com.ixvozo.billing.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixvozo.billing.integration.BillingConfiguration;

/**
 * A request to buy: opens the purchase screen with a configuration, naming where the request came from.
 */
public class BillingRequest {

	private final Context context;
	private final String requestId;

	public BillingRequest(Context context, String requestId) {
		this.context = context;
		this.requestId = requestId;
	}

	public void send(BillingConfiguration configuration) {
		Intent intent = new Intent(context, AvgBillingActivity.class).putExtra("CAME_FROM", requestId)
				.putExtra("BILLING_CONFIGURATION", configuration);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
