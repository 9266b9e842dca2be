package com.ixvozo.toolkit;

import android.os.Bundle;

import com.ixvozo.toolkit.comm.CommunicationManager;
import com.ixvozo.toolkit.comm.ServerTask;
import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.config.ConfigProvider;
import com.ixvozo.toolkit.config.RemoteConfig;
import com.ixvozo.toolkit.license.License;
import com.ixvozo.toolkit.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The components of a ToolkitService by id, in the order they were registered: routes the commands
 * sent with ToolkitService.sendMessage and hands them the lifecycle and licence calls.
 */
public class ComponentRegistry {

	final Map<Integer, ToolkitComponent> components = new LinkedHashMap<>();
	final Map<Integer, ToolkitComponent> factories = new HashMap<>();

	public void register(ToolkitComponent component) {
		components.put(component.getId(), component);
	}

	public ToolkitComponent get(int id) {
		ToolkitComponent component = components.get(id);
		return component != null ? component : factories.get(id);
	}

	/** Hands the extras of a command to the component named by "__SAC"; false if there is none. */
	public boolean dispatch(Bundle extras) {
		ToolkitComponent component = get(extras.getInt(ToolkitService.EXTRA_COMPONENT, -1));
		if (component == null) {
			Logger.warn("no component for command " + extras);
			return false;
		}
		try {
			component.onCommand(extras);
		} catch (RuntimeException e) {
			Logger.exception(e);
		}
		return true;
	}

	/** Gives the request managers the server tasks of all components, then starts every component. */
	public void start(boolean upgrade) {
		List<Class<? extends ServerTask>> tasks = new ArrayList<>();
		for (ToolkitComponent component : components.values()) {
			component.registerTasks(tasks);
		}
		for (ToolkitComponent component : components.values()) {
			if (component instanceof CommunicationManager) {
				((CommunicationManager) component).serverTasks.addAll(tasks);
			}
		}
		for (ToolkitComponent component : components.values()) {
			component.onStart(upgrade);
		}
	}

	/** Tells every component the current licence; changed is true when it differs from the one told before. */
	public void notifyLicense(License license, boolean changed) {
		for (ToolkitComponent component : components.values()) {
			component.onLicense(license);
			component.onLicenseUpdated(license, changed);
			component.onLicenseChecked(license, changed);
			component.onLicenseChanged(license, changed);
			if (changed) {
				component.onLicenseChanged(license);
				component.onPremiumChanged(license != null && license.isPro());
			}
		}
	}

	/** Tells every component and service factory that the settings changed. */
	public void notifyConfiguration(AppOptions options) {
		List<ToolkitComponent> all = new ArrayList<>(components.values());
		all.addAll(factories.values());
		for (ToolkitComponent component : all) {
			component.onConfigurationChanged((ConfigProvider) options);
			component.onConfigurationChanged((RemoteConfig) options);
			component.onOptionsChanged(options);
		}
	}

	public void destroy() {
		for (ToolkitComponent component : components.values()) {
			component.onDestroy();
		}
		components.clear();
	}
}
