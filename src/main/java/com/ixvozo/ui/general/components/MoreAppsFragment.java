package com.ixvozo.ui.general.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.ui.general.R;
import com.ixvozo.ui.general.fragment.MenuHostFragment;

/** The product's more-apps page from the product's site. */
public class MoreAppsFragment extends MenuHostFragment {

	@Override
	public int getTitleResId() {
		return R.string.more_apps;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView page = new WebView(getActivity());
		page.setId(R.id.moreAppsWebView);
		page.loadUrl(AppOptions.getServerUrl(getActivity()) + "/mobile/moreapps.jsp");
		return page;
	}
}
