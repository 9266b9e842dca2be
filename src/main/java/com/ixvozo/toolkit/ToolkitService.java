package com.ixvozo.toolkit;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ixvozo.toolkit.comm.CommunicationManager;
import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.config.ConfigProvider;
import com.ixvozo.toolkit.config.RemoteConfig;
import com.ixvozo.toolkit.config.ServiceConfig;
import com.ixvozo.toolkit.gcm.GcmController;
import com.ixvozo.toolkit.license.License;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.toolkit.license.LicenseStore;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.toolkit.uid.UidManager;
import com.ixvozo.toolkit.uid.UidProvider;

import java.util.Map;

/**
 * The long-running service that holds the program's components. A command reaches a component as an
 * Intent to this service (action TKS_ACTION) whose extras carry the component id under "__SAC", the
 * action under "__SAC2" and the sender's Bundle (with its "__SAD" data and "__SAH" reply Messenger).
 */
public abstract class ToolkitService extends Service implements ServiceHost {

	public static final String ACTION = "com.ixvozo.toolkit.TKS_ACTION";
	public static final String EXTRA_COMPONENT = "__SAC";
	public static final String EXTRA_ACTION = "__SAC2";

	protected CommunicationManager requestManager;
	protected UidManager uidManager;
	protected AppOptions appOptions;
	protected ConfigProvider marketingConfig;
	protected Handler eventBus;
	protected LicenseManager licenseManager;
	protected final ComponentRegistry components = new ComponentRegistry();
	protected final Map<Integer, ToolkitComponent> serviceFactories = components.factories;
	private IBinder binder;
	private License license;
	private final SharedPreferences.OnSharedPreferenceChangeListener licenseListener = (p, key) -> onLicenseStored();
	private final SharedPreferences.OnSharedPreferenceChangeListener configListener = (p, key) -> {
		if (RemoteConfig.CHANGED.equals(key)) {
			components.notifyConfiguration(appOptions);
		}
	};

	/** Sends action with data to the component with componentId inside the running service. */
	public static void sendMessage(Context context, int componentId, int action, Bundle data) {
		Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
		if (data != null) {
			intent.putExtras(data);
		}
		intent.putExtra(EXTRA_COMPONENT, componentId).putExtra(EXTRA_ACTION, action);
		context.startService(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LicenseManager.init(this);
		appOptions = new AppOptions(this);
		marketingConfig = appOptions;
		uidManager = new UidManager(this, createUidProvider());
		eventBus = new Handler(Looper.getMainLooper());
		licenseManager = LicenseManager.getInstance();
		ServiceConfig config = new ServiceConfig(this);
		license = LicenseManager.getLicense();
		initRequestManager(config);
		initComponents(license, config);
		initServices();
		components.start(config.isNewVersion(this));
		components.notifyLicense(license, false);
		LicenseStore.getPreferences(this).registerOnSharedPreferenceChangeListener(licenseListener);
		appOptions.prefs.registerOnSharedPreferenceChangeListener(configListener);
	}

	private void onLicenseStored() {
		License stored = LicenseManager.getLicense();
		if (!stored.equals(license)) {
			license = stored;
			components.notifyLicense(license, true);
		}
	}

	protected void initRequestManager(ServiceConfig config) {
	}

	/** Registers the components every toolkit service has; subclasses add theirs around it. */
	protected void initComponents(License license, ServiceConfig config) {
		registerComponent(new GcmController(this));
	}

	protected void initServices() {
	}

	/** Whether the notification with this id keeps the service in the foreground. */
	protected boolean isForegroundId(int notificationId) {
		return false;
	}

	protected IBinder createBinder() {
		return new ServiceBinder(this, appOptions);
	}

	/** The source of a new device uid; null makes a random one. */
	protected UidProvider createUidProvider() {
		return null;
	}

	public void registerComponent(ToolkitComponent component) {
		components.register(component);
	}

	@Override
	public Object getComponent(int id) {
		return components.get(id);
	}

	@Override
	public IBinder onBind(Intent intent) {
		if (binder == null) {
			binder = createBinder();
		}
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.hasExtra(EXTRA_COMPONENT)) {
			components.dispatch(intent.getExtras());
		}
		return START_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		Logger.trace();
	}

	@Override
	public void onDestroy() {
		LicenseStore.getPreferences(this).unregisterOnSharedPreferenceChangeListener(licenseListener);
		appOptions.prefs.unregisterOnSharedPreferenceChangeListener(configListener);
		components.destroy();
		super.onDestroy();
	}
}
