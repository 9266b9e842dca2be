package com.ixvozo.toolkit;

/** What the service's binder reaches in the service. */
public interface ServiceHost {

	Object getComponent(int id);
}
