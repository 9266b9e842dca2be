package com.obvivik.core.scanners;

/**
 * One item a scan job hands out to be scanned.
 */
public interface ScanContext {
	boolean isAvailable();

	String getName();

	void reset();
}
