package com.ixvozo.ui.ads.facebooknative;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvozo.toolkit.logging.Logger;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Use this Ads Manager for sending Native Ads that have their unique placementId. <br>
 * The manager is defining special configurations. Each configuration matched a key representing a specific screen on the device.<br>
 * The mapped value is parsed into {@link PlacementConfig} instances using the {@link AdPlacementManager} fetching mechanism.<br>
 * <br>
 * The value can be a JSON array that defines several placements, e.g.<br>
 * <i>[{"id":"123_456","count":"2"}, {"id":"789_012","count":"1"}]</i><br>
 * In this case 2 ads are loaded from placment id '123_456'; in case of failure another ad will be downloaded from placement '789_012'.<br>
 * this procedure holds for a single manager instance.<br>
 * <p/>
 * The value can also be a simple string which represents a single placmentId from Facebook without 'failover' ads.<br>
 * <p/>
 * The screens are loaded one after the other from a queue; a screen that is requested before it was loaded is moved to the head of the queue.
 */
public class NativeAdsScreenManager {
	/**
	 * Process-wide singleton, created under the class lock in getInstance.
	 */
	private static NativeAdsScreenManager instance = null;
	/**
	 * Screens waiting to load. Only one loads at a time, and each completion starts the next
	 * through ScreenListener.
	 */
	private LinkedList<String> screenQueue;
	/**
	 * A screen whose load failed is removed here, so a later loadAd for it reports an error
	 * instead of waiting.
	 */
	ConcurrentHashMap<String, AdPlacementManager> managers;
	Context context;
	private Map<String,?> screenConfig;
	private SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
	
	/**
	 * Each manager gets its own listener tagged with the screen, so completions advance the queue
	 * and reach whoever later asks for that screen.
	 */
	private AdPlacementManager createManager(String screen, String placementsIds) {
		Logger.debug("Creating ads manager for screen "+ screen);
		
		AdPlacementManager manager = new AdPlacementManager(context, placementsIds);
		
		ScreenAdListener listener = new ScreenListener(this);
		listener.setScreen(screen);
		manager.setListener(listener);
		
		return manager;
	}

	public static NativeAdsScreenManager getInstance(Context context) {
		synchronized (NativeAdsScreenManager.class) {
			if (instance == null) {
				instance = new NativeAdsScreenManager();
				instance.init(context.getApplicationContext());
			}
		}

		return instance;
	}

	/**
	 * When the ad isn't ready, the caller's listener is parked on the screen's listener and
	 * receives the result when loading ends. A null caller listener means there is nothing to
	 * deliver.
	 */
	private void deliverAd(AdPlacementManager.AdLoadListener listener, AdPlacementManager nextManager) {
		if (listener != null) {
			ScreenAdListener fetchListener = (ScreenAdListener) nextManager.getListener();
			String error = "No fetch listener. should not happen.";
			if (fetchListener == null) {
				// this should never happen:
				listener.onAdError(new AdError(0, error));

				try {
					// this should never happen:
					com.ixvozo.toolkit.crash.CrashReporter.reportException(context, Thread.currentThread(), new FacebookAdsException("caught exception. no fetch listener"));
				} catch (Exception e) {
				}
			} else {
				fetchListener.setListener(listener);
			}
		}
	}

	/**
	 * Moves the screen to the head so it loads next. A load already running is not interrupted.
	 */
	private void prioritizeManager(String screen, AdPlacementManager.AdLoadListener listener, AdPlacementManager nextManager, int screenPosition) {
		Logger.debug(screen + " Manager was not loaded yet it is in the queue, lets put it to be the next in priority");
		String scr = screenQueue.remove(screenPosition);
		screenQueue.addFirst(scr);
		deliverAd(listener, nextManager);
	}

	public static class FacebookAdsException extends RuntimeException {

		public FacebookAdsException(String message) {
			super(message);
		}

	}

	/**
	 * Compares stored preferences with the snapshot from the last init, as strings. Only new or
	 * changed keys count. Because FacebookConfigStore bumps configurationChangedCounter on every
	 * save, any save counts as a change.
	 */
	private boolean isConfigChanged() {

		boolean result = false;

		if (screenConfig == null) {
			// first time using the class. changed... yes.
			result = true;
		} else {

			// check for changes
			Map<String, ?> all = loadConfig();

			if (all != null) {
				for (Map.Entry<String, ?> entry : all.entrySet()) {
					String key = entry.getKey();
					String value = String.valueOf(entry.getValue());

					if (key != null) {
						Object existingValue = screenConfig.get(key);

						if (existingValue == null || !String.valueOf(existingValue).equals(value)) {
							// value didn't exists before or changed
							result = true;
							break;
						}
					}
				}
			} else {
				// configuation couldn't be read. changed... yes!
				result = true;
			}
		}

		return result;
	}

	/**
	 * SharedPreferences keeps change listeners weakly, so the field holds the strong reference
	 * that keeps callbacks alive. Registering the same instance again has no effect.
	 */
	private Map<String, ?> loadConfig() {
		Map<String, ?> all;

		SharedPreferences fbconfig = context.getSharedPreferences("FacebookNativeAdsSharedPrefs", Context.MODE_PRIVATE);
		if (prefsListener == null) {
			prefsListener = new ConfigChangeListener(this);
		}
		fbconfig.registerOnSharedPreferenceChangeListener(prefsListener);
		try {
			all = fbconfig.getAll();
		} catch (NullPointerException e) {
			all = null;
		}
		return all;
	}

	/**
	 * Rebuilds all managers and the queue from scratch, dropping any queued screens. Runs from
	 * getInstance and from ConfigChangeListener.
	 */
	final void init(Context context) {
		if (isConfigChanged()) {

			Logger.trace();
			this.context = context;
			managers = new ConcurrentHashMap<String, AdPlacementManager>();
			screenQueue = new LinkedList<String>();
			// The snapshot also holds configurationChangedCounter. That key becomes a screen whose
			// id is the counter's digits, which fails isValid and ends in onAdError, moving the
			// queue on.
			screenConfig = loadConfig();
			
			if (screenConfig != null ) {
				// start the queue
				for (Map.Entry<String, ?> next : screenConfig.entrySet()) {
					String screen = next.getKey();
					String placementsIds = next.getValue().toString();
					Logger.debug("Initiating screen: " + screen + ", config: " + placementsIds);
					AdPlacementManager manager = createManager(screen, placementsIds);
					
					screenQueue.add(screen);
					managers.put(screen, manager);
				}
			}

			// start to download the first ad.
			loadNextManager();
		}
	}

	/**
	 * Starts exactly one manager. The next one is started by its ScreenListener on success or
	 * failure. A missing manager is skipped by recursing.
	 */
	final void loadNextManager() {

		Logger.debug("Loading next manager");
		if (screenQueue.size() == 0) {
			Logger.debug("No more managers in Queue finished loading");
			return;
		}

		String currentScreen = screenQueue.removeFirst();
		AdPlacementManager nextManager = managers.get(currentScreen);
		
		Logger.debug("Starting to download next manager:" + currentScreen + ", there are " + screenQueue.size() + " managers left in the queue.");

		if (nextManager == null) {
			Logger.error("nextManager == null, this shouldn't happen!!! something is done wrong!");
			loadNextManager();
		} else {
			nextManager.loadAds();
		}
	}

	/**
	 * Drops any existing manager for the screen and queues a fresh one at the tail. If the screen
	 * has no key, its id becomes "null", which fails isValid. Loading starts at once only if the
	 * queue was otherwise empty.
	 */
	public void refreshScreen(String screen) {
		screenQueue.remove(screen);
		managers.remove(screen);

		Map<String, ?> all = loadConfig();
		if (all == null) {
			Logger.debug("No screen of this kind to refresh");
			return;
		}

		String placementsIds = String.valueOf(all.get(screen));

		AdPlacementManager manager = createManager(screen, placementsIds);

		screenQueue.add(screen);
		managers.put(screen, manager);

		if (screenQueue.size() == 1) {
			// the queue was empty, lets start downloading this new manager now
			loadNextManager();
		}
	}

	/**
	 * If the manager started and is still loading, the listener is parked. If it finished, the
	 * listener is called at once with whatever it holds. If it has not started, the screen moves
	 * to the head. An unknown or failed screen gets onAdError immediately.
	 */
	public void loadAds(String screen, AdPlacementManager.AdLoadListener listener) {
		boolean isStillLoading = false;
		AdPlacementManager manager = managers.get(screen);
		
		if (manager != null && manager.getAdsManager() != null) {
			Logger.debug("Found a loaded manager for screen: " + screen);
			// This is the SDK's own flag, so a finished load with zero ads still goes to
			// onAdsLoaded here.
			isStillLoading = !manager.getAdsManager().isLoaded();
			if (isStillLoading) {
				Logger.debug("Manager is still downloading: " + screen);
				deliverAd(listener, manager);
			} else {
				if(listener != null){
					listener.onAdsLoaded(manager.getCurrentPlacement(), manager.getAdsManager());
				}
			}

		} else {
			int screenPosition = screenQueue.indexOf(screen);
			if (screenPosition == -1) {
				Logger.debug("No configuration for this screen, manager doesn't exist: " + screen);
				if (listener != null) {
					listener.onAdError(new AdError(0, "Ad was not fetched, Manager was not created or ad error was received."));
				}

			} else {
				prioritizeManager(screen, listener, manager, screenPosition);
			}

		}
	}

	/**
	 * Bridges placement callbacks to the queue and adds the screen key to errors. The caller's
	 * listener may be attached after loading has started.
	 */
	abstract static class ScreenAdListener implements AdPlacementManager.AdLoadListener {
		private AdPlacementManager.AdLoadListener listener;
		private String screen;
		
		public AdPlacementManager.AdLoadListener getListener() {
			return listener;
		}

		public void setListener(AdPlacementManager.AdLoadListener listener) {
			this.listener = listener;
		}

		@Override
		public void onAdsLoaded(PlacementConfig currentAdRequest, NativeAdsManager adsManager) {
			onAdLoaded(currentAdRequest, adsManager);

		}

		@Override
		public void onAdError(AdError error) {
			onAdError(error, screen);
		}

		abstract public void onAdError(AdError error, String screen);
		
		abstract public void onAdLoaded(PlacementConfig currentAdRequest, NativeAdsManager adsManager);
		
		public void setScreen(String screen) {
			this.screen = screen;
		}

	}

}
