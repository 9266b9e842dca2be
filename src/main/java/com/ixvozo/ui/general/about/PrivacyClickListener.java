/*
 * On a tap it checks the fragment's browserAvailable flag. With no browser it shows a long toast;
 * otherwise it records a Drawer/About_PP/Tap analytics event.
 */
package com.ixvozo.ui.general.about;

import android.view.View;
import android.widget.Toast;

import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.ui.general.R;

class PrivacyClickListener implements View.OnClickListener {

	final AboutFragment fragment;

	PrivacyClickListener(AboutFragment parent) {
		this.fragment = parent;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.browserAvailable) {
			// getActivity() is called before the application context is taken, so the fragment
			// must be attached when the tap arrives.
			Toast.makeText(fragment.getActivity().getApplicationContext(), R.string.browser_is_not_available_toast,
					Toast.LENGTH_LONG).show();
		} else {
			Analytics.trackEvent(fragment.getActivity(), "Drawer",
					"About_PP", "Tap", 0);
		}
	}

}
