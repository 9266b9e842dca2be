package com.ixvozo.toolkit;

import android.os.Bundle;

import com.ixvozo.toolkit.comm.ServerTask;
import com.ixvozo.toolkit.comm.TimeoutInfo;
import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.config.ConfigProvider;
import com.ixvozo.toolkit.config.RemoteConfig;
import com.ixvozo.toolkit.events.Event;
import com.ixvozo.toolkit.license.License;
import com.ixvozo.toolkit.services.BackgroundService;
import com.ixvozo.toolkit.types.BaseType;

import java.util.List;

/**
 * A part of the program that lives inside the ToolkitService, found by its id. The components spell
 * their hooks in several ways; each spelling is a no-op here, so a component overrides the ones it needs.
 */
public interface ToolkitComponent {

	int getId();

	/** Called once all components are registered; upgrade is true on the first start of a new app version. */
	default void onStart(boolean upgrade) {
		onStart(new Bundle());
	}

	default void onStart(Bundle data) {
	}

	/** Receives a command sent to this component's id; the extras hold "__SAC2" (the action) and the sender's data. */
	default void onCommand(Bundle extras) {
		processAction(extras);
		handleServiceAction(extras);
	}

	default void processAction(Bundle extras) {
	}

	default void handleServiceAction(Bundle extras) {
	}

	default void onBroadcast(Bundle extras) {
	}

	default void onDataReceived(Bundle extras) {
	}

	default void onLicense(License license) {
	}

	default void onLicenseChanged(License license) {
	}

	default void onLicenseChanged(License license, boolean isNewLicense) {
	}

	default void onLicenseUpdated(License license, boolean changed) {
	}

	default void onLicenseChecked(License license, boolean wasGoodLicense) {
	}

	default void onPremiumChanged(boolean premium) {
	}

	default void onConfigurationChanged(ConfigProvider provider) {
	}

	default void onConfigurationChanged(RemoteConfig config) {
	}

	default void onOptionsChanged(AppOptions options) {
	}

	default void onLockStatusChanged(boolean locked) {
	}

	default void onTimeoutInfo(TimeoutInfo timeoutInfo) {
	}

	default void onRestoreState(Bundle state) {
	}

	default void addEventTypes(List<Class<? extends Event>> eventTypes) {
	}

	default void addServices(List<Class<? extends BackgroundService>> services) {
	}

	default void registerTypes(List<Class<? extends BaseType>> types) {
	}

	default void registerTasks(List<Class<? extends ServerTask>> taskClasses) {
	}

	default void onDestroy() {
	}
}
