package com.obvivik.core.scanners;

/**
 * The kinds of scan the scan component runs. A lower order is run first when scans wait in the queue.
 */
public enum ScanType {
	DB_UPDATE(0), PACKAGE(1), SMS(2), LONG(3);

	public final int order;

	ScanType(int order) {
		this.order = order;
	}
}
