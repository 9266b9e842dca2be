package com.obvivik.core.scanners.data;

import com.obvivik.core.scanners.DetectionInfo;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A file found malicious; name is its path.
 */
public class FileScanResultItem extends MaliciousScanResultItem {
	public FileScanResultItem(String path, int category, DetectionInfo detectionInfo) {
		super(path, category, detectionInfo, ItemType.FILES);
	}

	public FileScanResultItem(DataInputStream dis) throws IOException {
		super(dis, ItemType.FILES);
	}
}
