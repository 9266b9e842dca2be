package com.ixvozo.ui.ads.facebooknative;

/**
 * state class representing a configuration of a placmentId and an ad's count used to fetch an ad from facebook.
 */
public class PlacementConfig {
	
	// the values are wrapper classes in order to distinguish between null and 0 values. 
	// (If a developer sends "abcd" as string, a placement config will have null count and pid="abcd").
	private Integer count;
	private String placementId;
	
	public PlacementConfig(String placementId, Integer count) {
		this.placementId = placementId;
		this.count = count;
	}

	/**
	 * Never returns null. A missing id becomes "", which isValid rejects.
	 */
	public String getPlacementId() {
		return placementId == null ? "" : placementId;
	}
	
	/**
	 * Defaults to 1 when no count was given.
	 */
	public int getCount() {
		return this.count == null ? 1 : this.count;
	}
	
	/**
	 * "123_456" passes and "abcd" fails.
	 */
	public boolean isValid() {
		return getPlacementId().matches("\\d*_\\d*");
	}
	
	@Override
	public String toString() {
		return "Placment id: " + this.placementId + " count: " + this.count;
	}
	
}
