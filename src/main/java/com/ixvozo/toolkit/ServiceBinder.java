package com.ixvozo.toolkit;

import android.os.Binder;

import com.ixvozo.toolkit.config.AppOptions;

public class ServiceBinder extends Binder implements ServiceLocator {

	protected final ServiceHost serviceHost;
	protected final AppOptions options;

	public ServiceBinder(ServiceHost serviceHost, AppOptions options) {
		this.serviceHost = serviceHost;
		this.options = options;
	}

	@Override
	public Object getService(int id) {
		return serviceHost.getComponent(id);
	}
}
