package com.ixvozo.toolkit.ads.ocm;

/**
 * Where an overlay campaign event came from and what the user did.
 */
public class OcmReport {

	public enum OcmSource {
		NOTIFICATION
	}

	public enum OcmAction {
		NOTIFICATION_TAPPED
	}
}
