package com.obvivik.core.scanners.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A risky device setting. Two items are equal when they name the same setting.
 */
public class SettingsScanResultItem extends ScanResultItem {
	/** The results screen's texts (the scan_result_settings array) follow this order. */
	public enum ScannedSettings {
		rooted, allowsNonMarketApps, debugModeAllowed, stagefright
	}

	private final ScannedSettings setting;

	public SettingsScanResultItem(ScannedSettings setting) {
		super(ItemType.SETTINGS);
		this.setting = setting;
	}

	public SettingsScanResultItem(DataInputStream dis) throws IOException {
		this(ScannedSettings.valueOf(dis.readUTF()));
	}

	public ScannedSettings getSetting() {
		return setting;
	}

	@Override
	public void write(DataOutputStream dos) throws IOException {
		dos.writeUTF(setting.name());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof SettingsScanResultItem && ((SettingsScanResultItem) o).setting == setting;
	}

	@Override
	public int hashCode() {
		return setting.hashCode();
	}
}
