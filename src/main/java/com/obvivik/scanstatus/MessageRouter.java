package com.obvivik.scanstatus;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obvivik.core.observers.SmsObserver;
import com.obvivik.core.receivers.PackageAddReceiver;
import com.obvivik.core.receivers.PackageRemovedReceiver;
import com.obvivik.core.scanners.FileScannerJniWrapper;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.core.scanners.ScanProgress.ScanAction;
import com.obvivik.core.scanners.ScanResults;
import com.obvivik.core.scanners.ScanType;
import com.obvivik.core.scanners.data.AppScanResultItem;
import com.obvivik.res.R;
import com.obvivik.scanning.ScanStarter;
import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.logging.Logger;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * The scan component (id 2000). It takes the scan commands (action 1 start a scan of "ScanType",
 * 14 stop it, 2 a package was added, 11 removed, 4 the SMS inbox changed, 8 update the definitions
 * or, with "result", the update request's answer), has ScanStarter run them and routes their
 * messages to the callbacks of the ScanRegistry on the main thread, keeping the last one per type.
 * From Android 8 on, the install and removal broadcasts reach only receivers registered at run time, so it
 * registers the package receivers while it runs (earlier, the manifest's receivers get them).
 */
public class MessageRouter implements ToolkitComponent {
	public static final int ID = 2000;

	private final Context context;
	private final ScanRegistry registry;
	private final Handler requestHandler;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<ScanType, Message> lastMessages = new EnumMap<>(ScanType.class);
	private final ScanStarter starter;
	private SmsObserver smsObserver;
	private final PackageAddReceiver packageAdded = new PackageAddReceiver();
	private final PackageRemovedReceiver packageRemoved = new PackageRemovedReceiver();

	public MessageRouter(Context context, ScanRegistry registry, Handler requestHandler, Object eventHandler) {
		this.context = context.getApplicationContext();
		this.registry = registry;
		this.requestHandler = requestHandler;
		this.starter = new ScanStarter(this.context, this);
		FileScannerJniWrapper.streamSuppliers = new ArrayList<>();
		FileScannerJniWrapper.streamSuppliers.add(() -> this.context.getResources().openRawResource(R.raw.incavi));
	}

	@Override
	public int getId() {
		return ID;
	}

	@Override
	public void onStart(boolean upgrade) {
		starter.deploy();
		smsObserver = new SmsObserver(context);
		smsObserver.register();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.registerReceiver(packageAdded, packageFilter(Intent.ACTION_PACKAGE_ADDED));
			context.registerReceiver(packageRemoved, packageFilter(Intent.ACTION_PACKAGE_REMOVED));
		}
	}

	private static IntentFilter packageFilter(String action) {
		IntentFilter filter = new IntentFilter(action);
		filter.addDataScheme("package");
		return filter;
	}

	@Override
	public void onCommand(Bundle extras) {
		int action = extras.getInt("__SAC2", -1);
		String pkg = extras.getString("package", "").replace("package:", "");
		switch (action) {
			case 1:
				ScanType type = (ScanType) extras.getSerializable("ScanType");
				starter.start(type != null ? type : ScanType.LONG, null, extras.getString("origScreen"));
				break;
			case 14:
				starter.stop();
				break;
			case 2:
				starter.start(ScanType.PACKAGE, pkg, null);
				break;
			case 11:
				if (!extras.getBoolean("updating")) removePackage(pkg);
				break;
			case 4:
				if (new ProtectionPreferences(context).isAutoScanSms()) starter.start(ScanType.SMS, null, null);
				break;
			case 8:
				if (extras.containsKey("result")) {
					starter.applyUpdate(extras.getBoolean("result"));
				} else {
					startUpdate();
				}
				break;
			default:
				Logger.warn("unknown scan action " + action);
		}
	}

	/** Asks the signatures request (2004) for definitions newer than the current ones. */
	private void startUpdate() {
		ProtectionPreferences prefs = new ProtectionPreferences(context);
		prefs.setDbUpdateInProgress(true);
		Bundle state = new Bundle();
		state.putSerializable("ScanType", ScanType.DB_UPDATE);
		route(ScanType.DB_UPDATE, ScanAction.PRE_PROGRESS, state);
		Bundle request = new Bundle();
		request.putString("currentVersion", prefs.getCoreVersion());
		Message msg = Message.obtain(requestHandler, 2004);
		msg.obj = request;
		msg.sendToTarget();
	}

	private void removePackage(String pkg) {
		ScanResults results = ScanResults.load(context, ScanStarter.RESULTS_FILE);
		if (results != null && results.getApps().remove(new AppScanResultItem(pkg, 0, null, null))) {
			results.save(context);
			new ProtectionPreferences(context).setFullScanLastThreatCount(results.getTotalCount());
		}
	}

	/** Sends a scan message to the type's callbacks on the main thread. */
	public void route(final ScanType type, ScanAction action, Bundle data) {
		final Message msg = Message.obtain();
		Bundle copy = new Bundle(data);
		copy.putSerializable("action", action);
		msg.setData(copy);
		synchronized (lastMessages) {
			lastMessages.put(type, msg);
		}
		mainHandler.post(() -> registry.dispatch(type, msg));
	}

	/** The last message of the type, or IDLE when none of its kind has run. */
	public Message getLastMessage(ScanType type) {
		synchronized (lastMessages) {
			Message last = lastMessages.get(type);
			if (last != null) return Message.obtain(last);
		}
		Message idle = Message.obtain();
		Bundle data = new Bundle();
		data.putSerializable("ScanType", type);
		data.putSerializable("action", ScanAction.IDLE);
		idle.setData(data);
		return idle;
	}

	/** Scans go on in the background when the program's screens are closed. */
	public void onTaskRemoved(Intent rootIntent) {
		Logger.debug("task removed; running scans go on");
	}

	@Override
	public void onDestroy() {
		smsObserver.unregister();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.unregisterReceiver(packageAdded);
			context.unregisterReceiver(packageRemoved);
		}
		starter.stop();
	}
}
