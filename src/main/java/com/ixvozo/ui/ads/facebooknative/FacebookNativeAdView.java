package com.ixvozo.ui.ads.facebooknative;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.R;
import com.ixvozo.ui.general.menu.OverflowMenu;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdsManager;

/**
 * The view is its own ad container; every load replaces its children.
 */
public class FacebookNativeAdView extends RelativeLayout implements NativeAdsLoader.AdLoadListener, OverflowMenu.EventListener,
		NativeAdScrollView.AdViewProvider {

	private OverflowMenuListener menuClickListener;
	private ViewGroup adContainer;
	/**
	 * 1 selects the single-ad layout; it is set only when a load passes the checks in loadAds.
	 */
	private int adMode;

	private String screenName;

	/**
	 * Becomes true on the first successful load and is never reset; after that, load errors are
	 * only logged.
	 */
	private boolean adsLoaded = false;
	private int retryCount = 0;
	private NativeAdsManager.Listener nativeAdsListener;
	private OverflowMenu overflowMenu;
	private NativeAdScrollView adView;
	private RemoveAdsListener removeAdsListener;
	private boolean customPadding = false;
	private int paddingLeft;
	private int paddingTop;
	private int paddingRight;
	private int paddingBottom;
	private AdStateChangeListener adStateListener;
	private long requestStartTime;

	public static interface AdStateChangeListener {
		void onStateChanged();
	}

	public FacebookNativeAdView(Context context) {
		super(context);

		bindContainerToSelf();
	}

	private void bindContainerToSelf() {
		this.adContainer = this;
	}

	private boolean isFacebookInstalled() {
		boolean installed = false;
		try {
			getContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.warn("facebook app not installed");
		} catch (Exception e) {
			// Any other failure is logged and treated as not installed.
			Logger.log(e);
		}
		return installed;
	}

	private void onLoadStart() {

	}

	@Override
	public View createView(final NativeAd nativeAd, int adType) {
		// The same layout is used for every adType; the argument is not read.
		final View v = View.inflate(getContext(), R.layout.listview_ad_item, null);

		final ImageView icon = v.findViewById(R.id.icon);
		final ImageView overflowMenu = v.findViewById(R.id.nativeAdsMenu);
		final TextView title = v.findViewById(R.id.title);
		final TextView subtitle = v.findViewById(R.id.subtitle);
		StretchingImageView adImage = v.findViewById(R.id.ad_bg);

		// Set up the Call to Action button:
		Button buttonCallToAction = v.findViewById(R.id.button_call_to_action);
		buttonCallToAction.setText(nativeAd.getAdCallToAction());
		buttonCallToAction.setVisibility(View.VISIBLE);

		// Set up the rest of the ad:
		title.setText(nativeAd.getAdTitle());
		subtitle.setText(nativeAd.getAdBody());

		// image views need to be downloaded
		NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), icon);
		NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), adImage);

		nativeAd.registerViewForInteraction(v);
		nativeAd.setAdListener(new FacebookAdListener(this));
		overflowMenu.setVisibility(View.VISIBLE);
		// menuClickListener is created only once a load completes with a remove-ads listener set;
		// until then the icon has no click handler.
		overflowMenu.setOnClickListener(menuClickListener);
		return v;
	}

	/**
	 * sets a custom padding for the single ad view, used instead of the default horizontal padding of 20dp
	 * 
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void setCustomPadding(int left, int top, int right, int bottom) {
		this.paddingLeft = left;
		this.paddingTop = top;
		this.paddingRight = right;
		this.paddingBottom = bottom;
		// Once set, custom padding replaces the 20dp default for all later loads.
		this.customPadding = true;
	}

	@Override
	public void onAdsLoaded(PlacementConfig placement, NativeAdsManager manager) {
		long elapsedTime = System.currentTimeMillis() - requestStartTime;
		Logger.log("onAdsLoaded for placmentId: " + placement + ", in " + elapsedTime + " milliseconds");
		adsLoaded = true;
		// When a menu listener already exists, any open overflow menu is dismissed because the
		// views it is anchored to are removed below.
		if (menuClickListener == null && removeAdsListener != null) {
			menuClickListener = new OverflowMenuListener();
		} else if (menuClickListener != null && overflowMenu != null) {
			overflowMenu.dismiss();
		}
		// Clearing adView ensures a single-ad load keeps no reference to an earlier scroll view.
		adView = null;
		adContainer.removeAllViews();

		// a single ad view is used when one ad is requested or available, a scroll view otherwise
		if (adMode == 1 || manager.getUniqueNativeAdCount() == 1) {
			final NativeAd nativeAd = manager.nextNativeAd();
			// If no ad is returned, the container stays empty and no ad counts as loaded.
			adsLoaded = nativeAd != null;
			if (nativeAd != null) {
				final View v = createView(nativeAd, 0);
				if (!customPadding) {
					// 20dp in pixels, e.g. density 1.5 gives 30px and density 2.0 gives 40px.
					int paddingDis = Math.round(getResources().getDisplayMetrics().density * 20);
					v.setPadding(paddingDis, 0, paddingDis, 0);
				} else {
					v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
				}
				adContainer.addView(v);
				Logger.log("adView was added to the ad container");
			}
		} else {
			adView = new NativeAdScrollView(getContext(), manager, this, adMode);
			adContainer.addView(adView);
			Logger.log("adScrollView was added to the ad container");
		}
		// The state listener is notified before the native ads listener.
		if (adStateListener != null) {
			adStateListener.onStateChanged();
		}
		if (nativeAdsListener != null) {
			nativeAdsListener.onAdsLoaded();
		}
	}

	@Override
	public void onAdError(AdError adError) {
		Logger.log(String.format("native ads failed to load on %s: %s (%d)", screenName, adError.getErrorMessage(), adError.getErrorCode()));
		if (!adsLoaded) {
			// only report on error of the first load
			if (nativeAdsListener != null)
				nativeAdsListener.onAdError(adError);
		}
	}

	@Override
	public void destroyView(NativeAd adData, View v) {
		adData.unregisterView();
	}

	public void loadAds(String screenName) {
		loadAds(screenName, 1);
	}

	public void loadAds(String screenName, int adMode) {
		Logger.log("loadAds for screen: " + screenName);
		// Timestamp read by onAdsLoaded to log the load duration.
		requestStartTime = System.currentTimeMillis();
		// A missing Facebook app or an empty placement ID reports an error to the listener without
		// requesting ads.
		if (!isFacebookInstalled()) {
			if (nativeAdsListener != null)
				nativeAdsListener.onAdError(new AdError(0, "facebook app not installed"));
		} else {
			final String placementID = FacebookConfigStore.getPlacementId(getContext(), screenName);

			if (TextUtils.isEmpty(placementID)) {
				if (nativeAdsListener != null)
					nativeAdsListener.onAdError(new AdError(0, "placementID string was null"));
			} else {
				// adMode and screenName change only here, so rejected calls keep the previous
				// values.
				this.adMode = adMode;
				this.screenName = screenName;
				
				onLoadStart();
				NativeAdsScreenManager.getInstance(getContext()).loadAds(screenName, this);
			}
		}
	}

	@Override
	public void onEvent(String message, Object requiredData) {
		final Context ctx = getContext().getApplicationContext();
		// Compared against the localized resource string, so only the remove-ads menu entry
		// triggers the listener.
		if (message.equals(ctx.getString(R.string.native_ads_remove_ads))) {
			if (removeAdsListener != null)
				removeAdsListener.onRemoveAds();
		}

	}

	/**
	 * use this to query whether the view was filled with an ad or not. use this from adapters / list views that wants to add padding when an ad
	 * is show
	 * 
	 * @return
	 */
	public boolean isAdLoaded() {
		return adsLoaded;
	}

	/**
	 * Use this to subscribe to events on when the ad state has changed (triggered after the ad was loaded)
	 * 
	 * 
	 * @param listener
	 */
	public void setAdStateChangeListener(AdStateChangeListener listener) {
		this.adStateListener = listener;
	}

	/**
	 * setting the ad view listener (for ads loaded / error) - you may call this after loadAds has been called
	 * 
	 * @param listener
	 */
	public void setNativeAdsListener(NativeAdsManager.Listener listener) {
		this.nativeAdsListener = listener;
	}

	public void setRemoveAdsListener(RemoveAdsListener listener) {
		this.removeAdsListener = listener;
	}

	private class OverflowMenuListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			final Context context = FacebookNativeAdView.this.getContext().getApplicationContext();
			// getDimension returns pixels for this display; the int cast truncates the fraction.
			int width = (int) context.getResources().getDimension(R.dimen.menu_text_2x_width);
			int height = (int) context.getResources().getDimension(R.dimen.menu_text_height);
			int menuPadding = (int) context.getResources().getDimension(R.dimen.menu_text_padding_left);

			String[] menuItems = context.getResources().getStringArray(R.array.native_ads_overflow_menu_items);

			// The new menu is kept so onAdsLoaded can dismiss it.
			overflowMenu = new OverflowMenu(context, FacebookNativeAdView.this, v, width, height, menuPadding, menuItems);
			overflowMenu.show();
		}
	}
}
