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

/**
 * The marketing component (7000): opens the product's web pages in the browser. Action 7002 opens
 * the URL in "__SAD"; 7003 opens the path in "__SAD" on the product's site, in the browser named
 * by "browser_package_name" when there is one.
 */
public class MarketingServiceFactory implements ToolkitComponent {

	private final Context context;

	public MarketingServiceFactory(Context context, License license, ConfigProvider marketingConfig) {
		this.context = context.getApplicationContext();
	}

	@Override
	public int getId() {
		return 7000;
	}

	@Override
	public void onCommand(Bundle extras) {
		int action = extras.getInt(ToolkitService.EXTRA_ACTION);
		String url = extras.getString("__SAD");
		if (action == 7003) {
			url = AppOptions.getServerUrl(context) + url;
		} else if (action != 7002) {
			return;
		}
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		view.setPackage(extras.getString("browser_package_name"));
		context.startActivity(view);
	}
}
