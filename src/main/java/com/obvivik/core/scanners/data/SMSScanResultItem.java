package com.obvivik.core.scanners.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An inbox message found malicious, by its id in the SMS provider.
 */
public class SMSScanResultItem extends ScanResultItem {
	private final long smsId;

	public SMSScanResultItem(long smsId) {
		super(ItemType.SMS);
		this.smsId = smsId;
	}

	public SMSScanResultItem(DataInputStream dis) throws IOException {
		this(dis.readLong());
	}

	public long getSmsId() {
		return smsId;
	}

	@Override
	public void write(DataOutputStream dos) throws IOException {
		dos.writeLong(smsId);
	}
}
