package com.obvivik.core.scanners;

import java.io.Serializable;

/**
 * What the engine found in an item. Its text form, read by parse, is "name|type|category|location".
 */
public class DetectionInfo implements Serializable {
	public enum Location {
		SYSTEM, USER, STORAGE
	}

	public long id;
	public String name;
	public String type;
	public String signature;
	/** The category of the detection: 1 an infection, 9 a potentially unwanted item. */
	public int malwareName;
	public Location location;

	public DetectionInfo(String name, String type, int category, Location location) {
		this.name = name;
		this.signature = name; // the engine names a detection by its signature
		this.type = type;
		this.malwareName = category;
		this.location = location;
	}

	/**
	 * Missing or unreadable parts are left at their defaults (category 1, location USER).
	 */
	public static DetectionInfo parse(String text) {
		String[] parts = text.trim().split("\\|");
		DetectionInfo info = new DetectionInfo(parts[0], parts.length > 1 ? parts[1] : "", 1, Location.USER);
		try {
			if (parts.length > 2) info.malwareName = Integer.parseInt(parts[2]);
			if (parts.length > 3) info.location = Location.valueOf(parts[3]);
		} catch (IllegalArgumentException e) {
			// keeps the defaults
		}
		return info;
	}

	@Override
	public String toString() {
		return name + "|" + type + "|" + malwareName + "|" + location;
	}
}
