// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a horizontal row of the
// manager's ads, each view built by the app's provider.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class NativeAdScrollView extends LinearLayout {

	public interface AdViewProvider {
		View createView(NativeAd ad, int position);

		void destroyView(NativeAd ad, View view);
	}

	public NativeAdScrollView(Context context, NativeAdsManager manager, AdViewProvider provider, int maxAds) {
		super(context);
		HorizontalScrollView scroll = new HorizontalScrollView(context);
		LinearLayout row = new LinearLayout(context);
		int n = Math.min(maxAds, manager.getUniqueNativeAdCount());
		for (int i = 0; i < n; i++) {
			row.addView(provider.createView(manager.nextNativeAd(), i));
		}
		scroll.addView(row);
		addView(scroll);
	}
}
