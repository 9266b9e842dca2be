package com.obvivik.tuneup.battery;

/**
 * How early the battery notification warns: at or below lowLevel percent, while not charging. Mode 0
 * never warns.
 */
public class BatteryMode {
	public static final BatteryMode[] MODES = {
		new BatteryMode(0, 0), new BatteryMode(1, 15), new BatteryMode(2, 20), new BatteryMode(3, 30)
	};

	private final int id;
	private final int lowLevel;

	private BatteryMode(int id, int lowLevel) {
		this.id = id;
		this.lowLevel = lowLevel;
	}

	public int getId() {
		return id;
	}

	public boolean isLow(int level) {
		return level <= lowLevel;
	}
}
