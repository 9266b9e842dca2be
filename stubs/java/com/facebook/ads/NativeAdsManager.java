// Stand-in for the Facebook Audience Network SDK (com.facebook.ads). It serves ads from a small
// catalogue per placement id, as many as requested and the catalogue holds; a placement it does not
// know fails with "no fill". Results arrive on the main looper, as from the real SDK.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class NativeAdsManager {

	public interface Listener {
		void onAdsLoaded();

		void onAdError(AdError error);
	}

	/** Placement id → ads: title, body, call to action, link, placeholder colour. */
	private static final Object[][][] CATALOGUE = {
		{{"1000_2001"},
			{"Cloud Photo Safe", "Keep every photo backed up, free up to 5 GB.", "Install Now", "market://details?id=example.photosafe", 0xff3f7fbf},
			{"Word Quest", "A daily puzzle for curious minds.", "Play Now", "market://details?id=example.wordquest", 0xff4caf50},
			{"Trail Maps", "Offline maps for hikers and cyclists.", "Learn More", "https://maps.example/", 0xffff9800}},
		{{"1000_2002"},
			{"Budget Buddy", "Track your spending in one tap.", "Install Now", "market://details?id=example.budget", 0xff9c27b0}},
	};

	private final Context context;
	private final String placementId;
	private final int count;
	private final List<NativeAd> ads = new ArrayList<NativeAd>();
	private Listener listener;
	private boolean loaded;
	private int next;

	public NativeAdsManager(Context context, String placementId, int count) {
		this.context = context;
		this.placementId = placementId;
		this.count = count;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void loadAds(EnumSet<NativeAd.MediaCacheFlag> flags) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Object[][] entry = find(placementId);
				if (entry == null) {
					if (listener != null) {
						listener.onAdError(new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
					}
					return;
				}
				for (int i = 1; i < entry.length && ads.size() < count; i++) {
					Object[] ad = entry[i];
					ads.add(new NativeAd(context, (String) ad[0], (String) ad[1], (String) ad[2], (String) ad[3], (Integer) ad[4]));
				}
				loaded = true;
				if (listener != null) {
					listener.onAdsLoaded();
				}
			}
		});
	}

	private static Object[][] find(String placementId) {
		for (Object[][] entry : CATALOGUE) {
			if (entry[0][0].equals(placementId)) {
				return entry;
			}
		}
		return null;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public int getUniqueNativeAdCount() {
		return ads.size();
	}

	/** Cycles through the loaded ads; null when none loaded. */
	public NativeAd nextNativeAd() {
		return ads.isEmpty() ? null : ads.get(next++ % ads.size());
	}
}
