package com.obvivik;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;

import com.ixvozo.toolkit.ToolkitService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/**
 * Plays Android's part for the program's services under Robolectric, which only records startService: each
 * service the app starts is created once, gets its start commands, and answers bindService with its binder; the
 * device has storage.
 */
public final class Host {

	private static Application app;
	private static final Map<String, Service> services = new HashMap<>();

	private Host() {
	}

	/** Delivers every start command sent so far (and those they send), then runs the main looper. */
	public static void deliver() {
		Application current = RuntimeEnvironment.getApplication();
		if (current != app) {
			app = current;
			services.clear();
			// The device's storage: 1 GB, half of it free.
			ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 131072, 131072);
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 131072, 131072);
		}
		shadowMainLooper().idle();
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
			Service service = service(intent);
			if (service != null) {
				service.onStartCommand(intent, 0, 1);
			}
			shadowMainLooper().idle();
		}
	}

	/** The running service of this class, or null. */
	public static <T extends Service> T get(Class<T> type) {
		return type.cast(services.get(type.getName()));
	}

	private static Service service(Intent intent) {
		ComponentName name = intent.getComponent();
		if (name == null) {
			ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
			if (info == null) {
				return null;
			}
			name = new ComponentName(app, info.serviceInfo.name);
		}
		Service service = services.get(name.getClassName());
		if (service == null) {
			try {
				ServiceController<? extends Service> controller = Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(Service.class), intent);
				service = controller.create().get();
			} catch (ClassNotFoundException e) {
				return null;
			}
			services.put(name.getClassName(), service);
			if (service instanceof ToolkitService) {
				Intent bind = new Intent(ToolkitService.ACTION).setPackage(app.getPackageName());
				shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, service.onBind(bind));
			}
		}
		return service;
	}
}
