package com.obvivik.marketing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.config.ConfigProvider;
import com.ixvozo.toolkit.license.License;
import com.ixvozo.toolkit.purchase.PurchaseConfig;

import java.util.Collections;

/**
 * The marketing component (7000): opens the product's web pages in the browser. Actions 7002 and
 * 7003 open the path in "__SAD" on the product's site, in the browser named by "browser_package_name"
 * when there is one. Its settings ("purchase": "pid") give the purchase settings their product id.
 */
public class MarketingServiceFactory implements ToolkitComponent {

	private final Context context;

	public MarketingServiceFactory(Context context, License license, ConfigProvider marketingConfig) {
		this.context = context.getApplicationContext();
		onConfigurationChanged(marketingConfig);
	}

	@Override
	public void onConfigurationChanged(ConfigProvider marketingConfig) {
		Object pid = marketingConfig.getConfiguration(getId(), "purchase", Collections.<String, Object>emptyMap()).get("pid");
		if (pid instanceof Number) {
			PurchaseConfig.setSettings(new PurchaseConfig.PurchaseSettings(((Number) pid).intValue()));
		}
	}

	@Override
	public int getId() {
		return 7000;
	}

	@Override
	public void onCommand(Bundle extras) {
		int action = extras.getInt(ToolkitService.EXTRA_ACTION);
		String url = extras.getString("__SAD");
		if (action != 7002 && action != 7003) {
			return;
		}
		url = AppOptions.getServerUrl(context) + url;
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		view.setPackage(extras.getString("browser_package_name"));
		context.startActivity(view);
	}
}
