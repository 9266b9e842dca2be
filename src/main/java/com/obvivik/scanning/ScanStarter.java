package com.obvivik.scanning;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.obvivik.core.scanners.CompositeScanJob;
import com.obvivik.core.scanners.EngineScanTask;
import com.obvivik.core.scanners.FileProvider;
import com.obvivik.core.scanners.FileScannerJniWrapper;
import com.obvivik.core.scanners.NamedThread;
import com.obvivik.core.scanners.PackageProvider;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.core.scanners.ScanContext;
import com.obvivik.core.scanners.ScanJob;
import com.obvivik.core.scanners.ScanProgress.ScanAction;
import com.obvivik.core.scanners.ScanProgress.ScanSubType;
import com.obvivik.core.scanners.ScanResults;
import com.obvivik.core.scanners.ScanTask;
import com.obvivik.core.scanners.ScanType;
import com.obvivik.core.scanners.SettingsProvider;
import com.obvivik.core.scanners.SettingsScanTask;
import com.obvivik.core.scanners.SmsScanner;
import com.obvivik.core.scanners.results.message.DbUpdateResultMessage;
import com.obvivik.core.scanners.data.AppScanResultItem;
import com.obvivik.core.scanners.results.message.LongScanResultsMessage;
import com.obvivik.scanstatus.MessageRouter;
import com.obvivik.ui.scan.UnInstall;
import com.ixvozo.toolkit.logging.Logger;

import java.io.File;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the scans and definitions updates the scan component is asked for, one at a time on a
 * NamedThread, and reports their progress and end through the MessageRouter. A full scan covers
 * the installed packages, the shared storage, the SMS inbox and the device settings; its results
 * replace "ScanResult.obj", while a package or SMS scan adds to them.
 */
public class ScanStarter {
	public enum ScanExtra {
		FIRST, MANUAL
	}

	public static final String RESULTS_FILE = "ScanResult.obj";

	private final Context context;
	private final MessageRouter router;
	private final ExecutorService worker;
	private final Set<ScanType> pending = EnumSet.noneOf(ScanType.class);
	private volatile boolean stopRequested;
	private int scanId;

	public ScanStarter(Context context, MessageRouter router) {
		this.context = context.getApplicationContext();
		this.router = router;
		ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), r -> new NamedThread(r, "scanner"));
		executor.allowCoreThreadTimeOut(true);
		worker = executor;
	}

	/**
	 * The definitions are missing until deployAssets has stored a valid definitions version.
	 */
	public static boolean isDatabaseMissing(Context context, ProtectionPreferences prefs) {
		return !prefs.isIncaviVersionValid();
	}

	/** Deploys the definitions that ship with the program, once, before any scan. */
	public void deploy() {
		worker.execute(() -> FileScannerJniWrapper.deployAssets(context));
	}

	/**
	 * Queues a scan; a full or SMS scan already queued or running is not queued again.
	 * onlyPackage limits a PACKAGE scan to one package.
	 */
	public void start(final ScanType type, final String onlyPackage, final String origin) {
		synchronized (pending) {
			if (type != ScanType.PACKAGE && !pending.add(type)) return;
		}
		final int id = ++scanId;
		stopRequested = false;
		worker.execute(() -> {
			try {
				scan(type, id, onlyPackage, origin);
			} finally {
				synchronized (pending) {
					pending.remove(type);
				}
			}
		});
	}

	/** Shows the warning for each app a package scan found: UnInstall offers to uninstall or ignore it. */
	private void warnOf(List<AppScanResultItem> apps) {
		for (AppScanResultItem app : apps) {
			context.startActivity(UnInstall.warningFor(context, app).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/** Ends the running and queued scans early; they then report CANCEL. */
	public void stop() {
		stopRequested = true;
	}

	private List<ScanJob> jobsFor(ScanType type, String onlyPackage) {
		switch (type) {
			case PACKAGE:
				return Arrays.<ScanJob>asList(new PackageProvider(context, onlyPackage));
			case SMS:
				return Arrays.<ScanJob>asList(new SmsScanner(context, true));
			default:
				return Arrays.asList(new PackageProvider(context, null), new FileProvider(Environment.getExternalStorageDirectory()),
						new SmsScanner(context, false), new SettingsProvider());
		}
	}

	private void scan(ScanType type, int id, String onlyPackage, String origin) {
		ProtectionPreferences prefs = new ProtectionPreferences(context);
		long startTime = System.currentTimeMillis();
		Bundle state = new Bundle();
		state.putSerializable("ScanType", type);
		state.putInt("ScanId", id);
		router.route(type, ScanAction.PRE_PROGRESS, state);
		FileScannerJniWrapper engine;
		try {
			engine = new FileScannerJniWrapper(context);
		} catch (InstantiationException e) {
			Logger.error(e);
			router.route(type, ScanAction.CANCEL, state);
			return;
		}
		if (type == ScanType.LONG) prefs.setFullScanInProgress(true);
		ScanResults results = new ScanResults(RESULTS_FILE);
		CompositeScanJob job;
		try {
			job = new CompositeScanJob(type, id, results, jobsFor(type, onlyPackage), Arrays.asList(40, 40, 10, 10), true);
		} catch (CompositeScanJob.InvalidCompositionException e) {
			throw new IllegalStateException(e);
		}
		EngineScanTask engineTask = new EngineScanTask(context, engine, prefs.getIgnoredScanItems());
		Map<ScanSubType, ScanTask> tasks = new EnumMap<>(ScanSubType.class);
		tasks.put(ScanSubType.PACKAGES, engineTask);
		tasks.put(ScanSubType.FILES, engineTask);
		tasks.put(ScanSubType.SMS, engineTask);
		tasks.put(ScanSubType.SETTINGS, new SettingsScanTask(context));
		for (ScanTask task : tasks.values()) task.prepare();
		int count = 0;
		int reported = -1;
		while (job.hasMore() && !job.isInterrupted()) {
			ScanContext item = job.takeResult();
			if (stopRequested) job.setInterrupted(true);
			if (item == null || job.isInterrupted()) continue;
			ScanSubType subType = job.getKey();
			tasks.get(subType).execute(item, results);
			count++;
			int progress = (int) job.getProgress();
			if (progress != reported) {
				reported = progress;
				state.putSerializable("ScanSubType", subType);
				state.putString("CurItem", item.getName());
				state.putInt("current_item_count_key", count);
				state.putInt("CurrentScanProgress", progress);
				state.putInt("CurrentThreatsFound", results.getAppAndFileCount());
				state.putInt("CurrentRisksFound", results.getOtherCount());
				router.route(type, ScanAction.PROGRESS, state);
			}
		}
		engine.release();
		job.setElapsedTime(System.currentTimeMillis() - startTime);
		if (job.isInterrupted()) {
			if (type == ScanType.LONG) prefs.setFullScanInProgress(false);
			router.route(type, ScanAction.CANCEL, state);
			return;
		}
		if (type == ScanType.LONG) {
			results.setComplete(true);
			prefs.setFullScanInProgress(false);
			prefs.setFirstScanCompleted(true);
			prefs.setAutoFullTimes(System.currentTimeMillis(), startTime);
		} else {
			if (type == ScanType.PACKAGE) warnOf(results.getApps());
			ScanResults stored = ScanResults.load(context, RESULTS_FILE);
			if (stored != null) {
				for (int i = 0; i < results.getApps().size(); i++) stored.replaceApp(results.getApps().get(i));
				stored.merge(results);
				results = stored;
			}
		}
		results.timestamp = System.currentTimeMillis();
		results.setDbVersion(Integer.parseInt(prefs.getCoreVersion()));
		results.save(context);
		prefs.setFullScanLastThreatCount(results.getTotalCount());
		state.putParcelable("results", new LongScanResultsMessage(results.isEmpty(), type, results.getOtherCount(),
				results.getTotalCount(), results.getAppAndFileCount(), origin));
		router.route(type, ScanAction.FINISHED, state);
	}

	/**
	 * Applies the update file the signatures request fetched (when it succeeded), reloads the
	 * engine and stores the new definitions version; reports FINISHED, or CANCEL when it failed.
	 */
	public void applyUpdate(final boolean fetched) {
		worker.execute(() -> {
			ProtectionPreferences prefs = new ProtectionPreferences(context);
			int result = 0;
			FileScannerJniWrapper engine = null;
			try {
				File update = new File(context.getFilesDir(), "update.flat");
				if (fetched && update.exists()) {
					engine = new FileScannerJniWrapper(context);
					result = engine.updateFromFile(context, update);
					if (result == 2) {
						engine.reloadAfterUpdate(context);
						prefs.setIncaviVersion(engine.getVersionMajorText());
						prefs.setCoreVersion(engine.getBuildVersion());
					}
					prefs.setLastUpdateLong(System.currentTimeMillis());
				}
			} catch (InstantiationException e) {
				Logger.error(e);
			} finally {
				if (engine != null) engine.release();
				prefs.setDbUpdateInProgress(false);
			}
			Bundle state = new Bundle();
			state.putSerializable("ScanType", ScanType.DB_UPDATE);
			state.putParcelable("results", new DbUpdateResultMessage(DbUpdateResultMessage.UpdateResultType.values()[result]));
			router.route(ScanType.DB_UPDATE, result != 0 ? ScanAction.FINISHED : ScanAction.CANCEL, state);
		});
	}
}
