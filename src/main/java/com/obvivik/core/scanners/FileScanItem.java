package com.obvivik.core.scanners;

import java.io.File;

/**
 * A file to scan: a file on the storage, or the APK of an installed package (packageName set).
 */
public class FileScanItem implements ScanContext {
	public final String path;
	public final String packageName;
	public final boolean system;

	public FileScanItem(String path, String packageName, boolean system) {
		this.path = path;
		this.packageName = packageName;
		this.system = system;
	}

	@Override
	public boolean isAvailable() {
		return path != null && new File(path).canRead();
	}

	@Override
	public String getName() {
		return packageName != null ? packageName : path;
	}

	@Override
	public void reset() {
	}
}
