package com.ixvozo.toolkit.license;

import java.io.Serializable;

/**
 * An overlay or notification campaign: its id, the rules ("ovl_evt") that let it show, the event of the
 * program that picks it, its target type ("overlay" or "r_notification"), its text, and its button's label
 * and action url.
 */
public class OcmCampaign implements Serializable {

	public enum TargetType {
		OVERLAY("overlay"), R_NOTIFICATION("r_notification");

		private final String value;

		TargetType(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	public int id;
	public String[] ovl_evt;
	public int event = -1;
	public String target;
	public String text;
	public String button;
	public String url;
}
