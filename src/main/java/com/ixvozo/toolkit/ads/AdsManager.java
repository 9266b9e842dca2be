package com.ixvozo.toolkit.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.ixvozo.toolkit.license.License;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.ui.ads.facebooknative.FacebookNativeAdView;
import com.ixvozo.ui.ads.facebooknative.NativeAdsScreenManager;

/**
 * The ad banner of a screen: a native ad of the screen's placement, shown to a free licence only.
 * The state listener learns whether an ad is shown.
 */
public class AdsManager extends FrameLayout implements NativeAdsManager.Listener {

	public interface AdsStateListener {
		void onAdsStateChanged(boolean visible);
	}

	private final FacebookNativeAdView adView;
	private AdsStateListener listener;
	private String screen;
	private boolean refresh;

	public AdsManager(Context context, AttributeSet attrs) {
		super(context, attrs);
		adView = new FacebookNativeAdView(context);
		adView.setNativeAdsListener(this);
		addView(adView);
		setVisibility(GONE);
	}

	/**
	 * With refresh, the screen's next ad is fetched as soon as this one is shown.
	 */
	public void loadAd(String screen, boolean refresh, AdsStateListener listener) {
		this.screen = screen;
		this.refresh = refresh;
		this.listener = listener;
		License license = LicenseManager.getLicense();
		if (license != null && license.isFree()) {
			adView.loadAds(screen);
		} else {
			onAdError(new AdError(0, "no ads for this licence"));
		}
	}

	@Override
	public void onAdsLoaded() {
		setVisibility(VISIBLE);
		if (listener != null) {
			listener.onAdsStateChanged(true);
		}
		if (refresh) {
			NativeAdsScreenManager.getInstance(getContext()).refreshScreen(screen);
		}
	}

	@Override
	public void onAdError(AdError error) {
		setVisibility(GONE);
		if (listener != null) {
			listener.onAdsStateChanged(false);
		}
	}
}
