package com.ixvozo.toolkit.license;

import java.io.Serializable;

/** An overlay or notification campaign: its id and the events ("ovl_evt") that show it. */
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
}
