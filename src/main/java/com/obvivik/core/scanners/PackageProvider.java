package com.obvivik.core.scanners;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out the APKs of the installed packages (or of one package), leaving out this program.
 */
public class PackageProvider extends ScanJob {
	private final List<FileScanItem> items = new ArrayList<>();
	private int taken;

	public PackageProvider(Context context, String onlyPackage) {
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			ApplicationInfo app = info.applicationInfo;
			if (app != null && !info.packageName.equals(context.getPackageName())
					&& (onlyPackage == null || onlyPackage.equals(info.packageName))) {
				items.add(new FileScanItem(app.sourceDir, info.packageName, (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0));
			}
		}
	}

	@Override
	public ScanProgress.ScanSubType getKey() {
		return ScanProgress.ScanSubType.PACKAGES;
	}

	@Override
	public ScanContext takeResult() {
		return hasMore() ? items.get(taken++) : null;
	}

	@Override
	public boolean hasMore() {
		return taken < items.size();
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
		return items.isEmpty() ? 100 : 100f * taken / items.size();
	}
}
