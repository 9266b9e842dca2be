package com.ixvozo.ui.general.rateus;

import android.content.Context;

import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.config.ConfigProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes the rate-us switch ("enabled" under "rate_us") from the remote configuration.
 */
public class RateUsService implements ToolkitComponent {
	private final Context context;

	public RateUsService(Context context, ConfigProvider config) {
		this.context = context.getApplicationContext();
		onConfigurationChanged(config);
	}

	@Override
	public int getId() {
		return 31000;
	}

	@Override
	public void onConfigurationChanged(ConfigProvider provider) {
		Map<String, Object> defaults = new HashMap<String, Object>();
		defaults.put("enabled", true);
		Object enabled = provider.getConfiguration(getId(), "rate_us", defaults).get("enabled");
		RateUsManager.getPreferences(context).edit().putBoolean("enabled", Boolean.parseBoolean(String.valueOf(enabled))).apply();
	}
}
