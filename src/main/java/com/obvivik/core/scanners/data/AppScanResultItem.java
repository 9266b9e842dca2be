package com.obvivik.core.scanners.data;

import com.obvivik.core.scanners.DetectionInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An installed package found malicious; name is the package name. A null location counts as USER.
 */
public class AppScanResultItem extends MaliciousScanResultItem {
	private DetectionInfo.Location location;

	public AppScanResultItem(String packageName, int category, DetectionInfo detectionInfo, DetectionInfo.Location location) {
		super(packageName, category, detectionInfo, ItemType.APPS);
		this.location = location != null ? location : DetectionInfo.Location.USER;
	}

	public AppScanResultItem(DataInputStream dis) throws IOException {
		super(dis, ItemType.APPS);
		location = DetectionInfo.Location.valueOf(dis.readUTF());
	}

	public DetectionInfo.Location getLocation() {
		return location;
	}

	@Override
	public void write(DataOutputStream dos) throws IOException {
		super.write(dos);
		dos.writeUTF(location.name());
	}
}
