package com.obvivik.core.scanners.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A suggested optimization stored with the results, named by its key.
 */
public class OptimizationScanResultItem extends ScanResultItem {
	private final String optimization;

	public OptimizationScanResultItem(DataInputStream dis) throws IOException {
		super(ItemType.OPTIMIZATIONS);
		optimization = dis.readUTF();
	}

	public String getOptimization() {
		return optimization;
	}

	@Override
	public void write(DataOutputStream dos) throws IOException {
		dos.writeUTF(optimization);
	}
}
