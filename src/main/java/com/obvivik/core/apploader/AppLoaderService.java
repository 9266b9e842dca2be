package com.obvivik.core.apploader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ixvozo.toolkit.ToolkitComponent;

/**
 * Two roles: the Service that takes APKs for the AppLoader (action "add_apk" with the arrays "bpack" and
 * "path" and a "priority") and sends them on a worker thread, and the component (id 8000) that, when the
 * program starts, restarts it for the APKs still queued.
 */
public class AppLoaderService extends Service implements ToolkitComponent {

	private Context host;

	public AppLoaderService() {
	}

	public AppLoaderService(Context host) {
		this.host = host;
	}

	@Override
	public int getId() {
		return 8000;
	}

	@Override
	public void onStart(boolean upgrade) {
		host.startService(new Intent(host, AppLoaderService.class));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppLoader loader = new AppLoader(this);
		if (intent != null && "add_apk".equals(intent.getAction())) {
			String[] packages = intent.getStringArrayExtra("bpack");
			String[] paths = intent.getStringArrayExtra("path");
			AppLoader.LoadPriority priority = AppLoader.LoadPriority.valueOf(intent.getStringExtra("priority"));
			for (int i = 0; i < paths.length; i++) {
				loader.add(packages[i], paths[i], priority);
			}
		}
		new Thread(() -> {
			loader.load();
			stopSelf(startId);
		}, "AppLoader").start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
