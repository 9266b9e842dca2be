package com.ixvozo.billing.app;

import android.content.Context;
import android.os.Bundle;

import com.ixvozo.billing.integration.BillingConfiguration;
import com.ixvozo.billing.integration.BillingStorage;
import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.config.ConfigProvider;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/**
 * The billing component (id 26000): keeps the products the app options offer for sale as the billing
 * configuration.
 */
public class BillingComponent implements ToolkitComponent {

	private final Context context;
	private final ConfigProvider options;

	public BillingComponent(Context context, ConfigProvider options) {
		this.context = context.getApplicationContext();
		this.options = options;
	}

	@Override
	public int getId() {
		return 26000;
	}

	@Override
	public void onStart(Bundle data) {
		onConfigurationChanged(options);
	}

	@Override
	public void onConfigurationChanged(ConfigProvider provider) {
		Map<String, Object> billing = provider.getConfiguration(getId(), "billing", Collections.<String, Object>emptyMap());
		Object products = billing.get("products");
		if (products != null) {
			new BillingStorage(context).saveConfiguration(new BillingConfiguration(new JSONObject(billing).toString()));
		}
	}
}
