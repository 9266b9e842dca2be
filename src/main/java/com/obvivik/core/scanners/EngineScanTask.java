package com.obvivik.core.scanners;

import android.content.Context;

import com.obvivik.core.scan.MaliciousScanTask;
import com.obvivik.core.scanners.data.AppScanResultItem;
import com.obvivik.core.scanners.data.FileScanResultItem;
import com.obvivik.core.scanners.data.IgnoredScanItems;
import com.obvivik.core.scanners.data.MaliciousScanResultItem;
import com.obvivik.core.scanners.data.SMSScanResultItem;
import com.ixvozo.toolkit.logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Scans packages, files and messages with the engine and adds what it finds to the results,
 * leaving out the items on the ignore list and the detections the cloud clears. A message body is scanned as a file in the engine's
 * work folder.
 */
public class EngineScanTask extends ScanTask {
	private final Context context;
	private final FileScannerJniWrapper engine;
	private final IgnoredScanItems ignored;

	public EngineScanTask(Context context, FileScannerJniWrapper engine, IgnoredScanItems ignored) {
		this.context = context;
		this.engine = engine;
		this.ignored = ignored;
	}

	@Override
	public void prepare() {
		new File(context.getFilesDir(), "temp").mkdirs();
	}

	@Override
	public void execute(ScanContext item, ScanResults results) {
		if (!item.isAvailable()) return;
		if (item instanceof SmsScanItem) {
			SmsScanItem sms = (SmsScanItem) item;
			File body = new File(context.getFilesDir(), "temp/sms.txt");
			try (FileOutputStream out = new FileOutputStream(body)) {
				out.write(sms.body.getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				Logger.error(e);
				return;
			}
			if (engine.scanPath(body.getPath()) != null) {
				results.addSmsIfAbsent(Collections.singletonList(new SMSScanResultItem(sms.id)));
			}
			body.delete();
			return;
		}
		FileScanItem file = (FileScanItem) item;
		if (Thread.currentThread() instanceof NamedThread) {
			((NamedThread) Thread.currentThread()).setLabel(file.path);
			((NamedThread) Thread.currentThread()).setTag(file.packageName);
		}
		FileTypeDetector.ScanResult found = engine.scanPath(file.path);
		if (found == null) return;
		DetectionInfo.Location location = file.packageName == null ? DetectionInfo.Location.STORAGE
				: file.system ? DetectionInfo.Location.SYSTEM : DetectionInfo.Location.USER;
		DetectionInfo info = new DetectionInfo(found.name, found.result == 1 ? "Infection" : "Pup", found.result, location);
		MaliciousScanResultItem threat = file.packageName != null
				? new AppScanResultItem(file.packageName, found.result, info, location) : new FileScanResultItem(file.path, found.result, info);
		// The cloud's second opinion clears a detection it knows as a false alarm.
		new MaliciousScanTask(context, threat, (malicious, checked) -> {
			if (!malicious) return;
			if (checked instanceof AppScanResultItem) {
				if (!ignored.getIgnoredApps().contains(checked)) results.addApp((AppScanResultItem) checked);
			} else if (!ignored.getIgnoredFiles().contains(checked)) {
				results.getFiles().add((FileScanResultItem) checked);
			}
		}).run();
	}
}
