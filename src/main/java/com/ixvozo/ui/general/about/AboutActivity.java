/*
 * Shows the About screen by building an AboutFragment from the product that ZenService reports
 * once the toolkit service is bound. onCreate reads an optional link array from the launching
 * intent and then asks runWhenBound for an AboutActivityCallback. That callback passes the binder
 * to onToolkitBound, which builds the fragment and places it in the middle_part container.
 */
package com.ixvozo.ui.general.about;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;

import com.ixvozo.toolkit.ServiceLocator;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.toolkit.zen.ZenProduct;
import com.ixvozo.toolkit.zen.ZenService;
import com.ixvozo.ui.general.R;
import com.ixvozo.ui.general.drawer.ToolkitActivity;

public class AboutActivity extends ToolkitActivity {

	/**
	 * Stays null when the intent has no extras or no "extra_hyper_links" array; it is then passed
	 * to AboutFragment.newInstance as it is.
	 */
	private AboutFragment.ExternalHyperLinkData[] hyperLinks;
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.trace();

		setContentView(R.layout.fragment_activity);

		Toolbar toolbar = findViewById(R.id.tool_bar);
		setupToolbar(toolbar,
				getString(R.string.about_action_bar_title), false);
		final Bundle data = getIntent().getExtras();
		if (data != null) {
			// an unparcelled array is a Parcelable[], so its elements are copied
			Parcelable[] links = data.getParcelableArray("extra_hyper_links");
			if (links != null) {
				hyperLinks = new AboutFragment.ExternalHyperLinkData[links.length];
				// Every element must be an ExternalHyperLinkData, or arraycopy throws
				// ArrayStoreException.
				System.arraycopy(links, 0, hyperLinks, 0, links.length);
			}
		}
		// If the service is already bound, the callback runs here, after hyperLinks was read.
		this.runWhenBound(new AboutActivityCallback(this));

	}

	/**
	 * The binder is cast to ServiceLocator, so this needs the bound toolkit service to return one,
	 * or a ClassCastException follows.
	 */
	protected void onToolkitBound(IBinder binder) {
		final ServiceLocator serviceLocator = (ServiceLocator) binder;

		ZenService zenService = (ZenService) serviceLocator
				.getService(ZenService.ID);
		ZenProduct product = zenService.getProduct();

		AboutFragment fragment;
		if (product != null) {
			Context appContext = getApplicationContext();
			fragment = AboutFragment.newInstance(
					product.getName(appContext), product.getVersion(appContext),
					product.getDescription(appContext), hyperLinks);
		} else {
			// Without a product the fragment gets its no-argument constructor, so no name,
			// version, description or links reach it.
			fragment = new AboutFragment();

		}

		showFragment(fragment, R.id.middle_part,
				"AboutFragment");
	}

}
