package com.obvivik.scanning;

/**
 * Scans started from outside the screens, by the value their start message carries as "origScreen".
 */
public enum ScanOrigin {
	Remote("remote");

	private final String value;

	ScanOrigin(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
