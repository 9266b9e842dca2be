package com.obvivik.core.scanners.data;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * One finding of a scan, written to the results file by write().
 */
public abstract class ScanResultItem implements Serializable {
	public enum ItemType {
		APPS, FILES, SMS, SETTINGS, OPTIMIZATIONS
	}

	private final ItemType type;
	private boolean ignored;

	public ScanResultItem(ItemType type) {
		this.type = type;
	}

	public ItemType getType() {
		return type;
	}

	public void setIgnored(boolean ignored) {
		this.ignored = ignored;
	}

	public abstract void write(DataOutputStream dos) throws IOException;
}
