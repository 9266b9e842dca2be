package com.obvivik.core.scanners.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An inbox message found malicious, by its id in the SMS provider. Two items are equal when they name the same message.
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
	public boolean equals(Object o) {
		return o instanceof SMSScanResultItem && ((SMSScanResultItem) o).smsId == smsId;
	}

	@Override
	public int hashCode() {
		return (int) smsId;
	}

	@Override
	public void write(DataOutputStream dos) throws IOException {
		dos.writeLong(smsId);
	}
}
