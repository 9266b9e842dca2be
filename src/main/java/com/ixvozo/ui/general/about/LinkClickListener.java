/*
 * Tap handler for a single link. Each click records an analytics event from the link's category,
 * action and label, with the value fixed at 0.
 */
package com.ixvozo.ui.general.about;

import android.view.View;

import com.ixvozo.toolkit.analytics.Analytics;

class LinkClickListener implements View.OnClickListener {

	final AboutFragment fragment;
	final AboutFragment.ExternalHyperLinkData linkData;

	LinkClickListener(AboutFragment parent, AboutFragment.ExternalHyperLinkData linkData) {
		this.fragment = parent;
		this.linkData = linkData;

	}

	@Override
	public void onClick(View v) {
		Analytics.trackEvent(fragment.getActivity(), linkData.category, linkData.action,
                linkData.label, 0);

	}

}
