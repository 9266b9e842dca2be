package com.ixvozo.ui.ads.facebooknative;

import android.content.Context;

import com.ixvozo.toolkit.logging.Logger;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A placement manager that fetches ads from facebook based on predefined placementId configuration.<br>
 * The class supports parsing a JSON array and ads loading failovers.<br>
 * The developer should provide a string in one of the following formats:<br>
 * <br>
 * EXAMPLE 1:<br>
 * [{"id":"123_456","count":"2"}, {"id":"789_012","count":"1"}, {"id":"345_678","count":"4"}]<br>
 * <br> 
 * EXAMPLE 2:<br>
 * "123_456"<br>
 * <br>
 * EXAMPLE 1 describes a configuration in which 2 ads will be fetched from placement id '123_456';<br>
 * In case of failure another 1 ad will be fetched from placement id '789_012', in case of failure again another 4 ads will be fetched from placement id '345_678'.<br>
 * The 2-1-4 distribution of ads will be bound to a single placement instance; the entire process of downloading the ads will be done with a single instance.<br>
 * <br>
 * EXAMPLE 2 describes a single placement id given as a plain string. it is an equivalent to configuration [{"id": "123_456", "count" : "1"}]<br>
 * <br>
 * CONDITIONS:<br>
 * 1) If a string that is not a JSON array is provided, the string will be treated as 'first failover' and the placement id will be set to the string value.<br> 
 * 2) If a count is given to the constructor, it replaces the count of every placement.<br>
 * 3) Placement ids that don't match the "digits_digits" format are skipped.<br>
 */
public class AdPlacementManager implements NativeAdsManager.Listener{
	private final Context context;
	private final Integer countOverride;
	/**
	 * List of placement configurations. The base configuration can have more than 1.
	 */
	private LinkedList<PlacementConfig> placements = null;
	private NativeAdsManager nativeAdsManager;
	private AdLoadListener listener;
	private PlacementConfig currentPlacement;

	/**
	 * the constructor stores the context and parses the placement configuration
	 */
	public AdPlacementManager(Context context, String placementId) {
		this(context, null, placementId);
	}

	public AdPlacementManager(Context context, Integer count, String placementIds) {
		this.context = context;
		this.countOverride = count;
		parsePlacements(placementIds);
	}

	/**
	 * Builds the failover list in config order. A string that is not a JSON array, such as a plain
	 * id, becomes a single entry, and it or an entry without a count gets a null count, so getCount
	 * falls back to 1. A constructor
	 * count, when given, replaces every per-entry count.
	 */
	private void parsePlacements(String placementIds) {
		placements = new LinkedList<PlacementConfig>();
		try {
			JSONArray array = new JSONArray(placementIds);
			for(int i = 0; i < array.length(); i++){
				JSONObject placementJson = array.getJSONObject(i);
				String id = placementJson.optString("id");
				Integer count = placementJson.has("count") ? placementJson.optInt("count") : null;
				Integer countOverride = this.countOverride;
				PlacementConfig config = new PlacementConfig(id, countOverride != null ? countOverride : count);
				// put all ids according to their order;
				placements.add(i, config);
			}

		} catch (JSONException e) {
			Logger.warn("Facebook PlacementId json formatting error!");
			placements.add(new PlacementConfig(placementIds, this.countOverride));
		}
	}

	/**
	 * Reports failure at most once. The listener is cleared after the call, so later errors or
	 * loads of this manager reach no one.
	 */
	private void notifyNoAds(){
		if(listener != null){
			Logger.debug("None of the placment id's where loaded");
			listener.onAdError(new AdError(0, "None of the placmentId's have any ads."));
			listener = null;
		}
	}
	
	private boolean hasPlacements(){
		return placements != null && placements.size() > 0;
	}

	/**
	 * starts fetching ads from Facebook Native Ads SDK.<br>
	 */
	public void loadAds() {
		// Detaches the previous SDK manager so a late callback from an abandoned placement can't
		// advance the failover chain a second time.
		if(nativeAdsManager != null){
			nativeAdsManager.setListener(null);
		}
		// Each call consumes one placement. Once the list is empty, the listener gets a single
		// onAdError.
		currentPlacement = pollPlacement();
		if(currentPlacement == null){
			notifyNoAds();
		}else if(!currentPlacement.isValid()){
			Logger.debug("Not a valid placmentId: " + currentPlacement + " aborting ad load.");
			// An invalid id is skipped by moving straight to the next entry. The recursion depth
			// is bounded by the number of entries left.
			loadAds();
		}else{
			FacebookClickContext clickContext = new FacebookClickContext(context);
			// The count is 1 when the entry carried no count.
			nativeAdsManager =  new NativeAdsManager(clickContext,currentPlacement.getPlacementId(), currentPlacement.getCount());
			nativeAdsManager.setListener(this);
			nativeAdsManager.loadAds(NativeAd.MediaCacheFlag.ALL);
		}
	}
	
	public void setListener(AdLoadListener listener) {
		this.listener = listener;
	}

	/**
	 * Called by the SDK for the current placement. Remaining entries are tried in order before
	 * giving up.
	 */
	@Override
	public void onAdError(AdError error) {
		if(hasPlacements()){
			// when an error occurs, try to fetch another add from the base configuration.
			Logger.debug("Placment: " + currentPlacement + " was not loaded: " + error.getErrorMessage());
			loadAds();
		}else{
			// this request has no failovers
			Logger.debug("Placment: " + currentPlacement + " was not loaded: " + error.getErrorMessage());
			notifyNoAds();
		}
	}

	/**
	 * Removes the head, so a placement is never retried. Returns null when nothing is left.
	 */
	public PlacementConfig pollPlacement(){
		return placements != null && placements.size() != 0 ? placements.remove(0) : null;
	}

	/**
	 * True only when the SDK says loaded and holds at least one unique ad. A finished load with
	 * zero ads counts as not loaded.
	 */
	public boolean isLoaded() {
		boolean hasAds = false;
		if(nativeAdsManager != null && nativeAdsManager.isLoaded()){
			if(nativeAdsManager.getUniqueNativeAdCount() >0 ){
				hasAds= true;
			}
		}
		return hasAds;
	}
	
	public AdLoadListener getListener() {
		return listener;
	}
	
	public PlacementConfig getCurrentPlacement() {
		return currentPlacement;
	}
	
	public NativeAdsManager getAdsManager(){
		return nativeAdsManager;
	}

	public interface AdLoadListener {
		void onAdsLoaded(PlacementConfig currentAdRequest, NativeAdsManager adsManager);
		void onAdError(AdError error);
	}

	/**
	 * A finished load with no ads is handled like a failure while failovers remain. When none
	 * remain, the listener still gets onAdsLoaded, possibly with zero ads, and is then cleared so
	 * it fires once.
	 */
	@Override
	public void onAdsLoaded() {
		if(!isLoaded() && hasPlacements()){
			// no ads were loaded; if there are more configurations for this ad, lets try them too.
			loadAds();
		} else if (listener != null) {
			Logger.debug("Ad loaded from placment id: " + currentPlacement + " ads count = " + nativeAdsManager.getUniqueNativeAdCount());
			listener.onAdsLoaded(currentPlacement, nativeAdsManager);
			listener = null;
		}
	}
}
