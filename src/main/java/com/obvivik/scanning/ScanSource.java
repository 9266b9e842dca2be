package com.obvivik.scanning;

/**
 * The screens a scan is started from, by the id their start message carries as "origScreen".
 */
public enum ScanSource {
	LandingScreen("landing_screen");

	private final String id;

	ScanSource(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
