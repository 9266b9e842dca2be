package com.obvivik.core.scanners;

/**
 * An inbox message handed out by SmsScanner.
 */
public class SmsScanItem implements ScanContext {
	public final String body;
	public final long id;
	public final String address;

	public SmsScanItem(String body, long id, String address, long date, boolean unreadOnly) {
		this.body = body;
		this.id = id;
		this.address = address;
	}

	@Override
	public boolean isAvailable() {
		return body != null && body.length() > 0;
	}

	@Override
	public String getName() {
		return address;
	}

	@Override
	public void reset() {
	}
}
