package com.obvivik.core.scanners;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands out every file under a folder (the shared storage for a full scan).
 */
public class FileProvider extends ScanJob {
	private final List<File> files = new ArrayList<>();
	private int taken;

	public FileProvider(File root) {
		collect(root);
	}

	private void collect(File dir) {
		File[] children = dir.listFiles();
		if (children == null) return;
		for (File f : children) {
			if (f.isDirectory()) {
				collect(f);
			} else {
				files.add(f);
			}
		}
	}

	@Override
	public ScanProgress.ScanSubType getKey() {
		return ScanProgress.ScanSubType.FILES;
	}

	@Override
	public ScanContext takeResult() {
		return hasMore() ? new FileScanItem(files.get(taken++).getAbsolutePath(), null, false) : null;
	}

	@Override
	public boolean hasMore() {
		return taken < files.size();
	}

	@Override
	public int getCount() {
		return taken;
	}

	@Override
	public void reset() {
		taken = 0;
	}

	@Override
	public float getProgress() {
		return files.isEmpty() ? 100 : 100f * taken / files.size();
	}
}
