/*
 * A toolkit component that copies the "facebook_native_ad" configuration from the ConfigProvider
 * into the "FacebookNativeAdsSharedPrefs" file, both at construction and on each configuration
 * change. Every save replaces the whole file and increments a counter, and ConfigChangeListener
 * treats the counter write as its cue to rebuild the screen managers. getPlacementId reads one
 * saved value back, returning null when the key is absent.
 */
package com.ixvozo.ui.ads.facebooknative;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.config.ConfigProvider;
import com.ixvozo.toolkit.events.Event;
import com.ixvozo.toolkit.license.License;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FacebookConfigStore implements ToolkitComponent {

	private Context context;

	public FacebookConfigStore(Context context, ConfigProvider provider) {
		super();
		// onDestroy sets this to null, and loadConfig needs it, so onConfigurationChanged must not
		// arrive after onDestroy.
		this.context = context.getApplicationContext();
		loadConfig(provider);
	}

	public static String getPlacementId(Context context, String prefId) {
		SharedPreferences fbconfig = context.getSharedPreferences("FacebookNativeAdsSharedPrefs", Context.MODE_PRIVATE);
		return fbconfig.getString(prefId, null);
	}

	private void saveConfig(Map<String, Object> map, SharedPreferences sp) {
		// The counter is read before clear() because clear() would drop it; for example, 4 becomes
		// 5. Values are stored as strings via toString, and null values are skipped.
		long counter = sp.getLong("configurationChangedCounter", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		for (String key : map.keySet()) {
			Object val = map.get(key);
			if (val != null) {
				editor.putString(key, val.toString());
			}
		}
		counter++;
		editor.putLong("configurationChangedCounter", counter);
		editor.commit();
	}

	@Override
	public void onDestroy() {
		context = null;
	}

	@Override
	public int getId() {
		return 86000;
	}

	@Override
	public void onStart(Bundle bundle) {
	}

	@Override
	public void onConfigurationChanged(ConfigProvider provider) {
		loadConfig(provider);
	}

	@Override
	public void onLicenseChanged(License license) {
	}

	@Override
	public void onLicenseUpdated(License license, boolean changed) {
	}

	@Override
	public void onPremiumChanged(boolean isPremiumUser) {
	}

	@Override
	public void addEventTypes(List<Class<? extends Event>> eventTypeList) {
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {
	}

	private void loadConfig(ConfigProvider provider) {

		SharedPreferences sp = context.getSharedPreferences("FacebookNativeAdsSharedPrefs", Context.MODE_PRIVATE);

		// Requests config under component id 86000, with an empty map as the default.
		Map<String, Object> properties = provider.getConfiguration(86000, "facebook_native_ad", new HashMap<String, Object>());

		saveConfig(properties, sp);
	}

}
