package com.zenrilio.ui;

/**
 * The items of the anti-theft screen's menu.
 */
public class AntiTheftMenuItems {

	public enum MenuItemType {
		ANTI_THEFT_ENHANCED_PROTECTION,
		ANTI_THEFT_PASSWORD,
		ANTI_THEFT_HOW_TO_USE,
		ANTI_THEFT_UNREGISTER,
		ANTI_THEFT_REGISTER;

		public int getId() {
			return ordinal();
		}
	}
}
