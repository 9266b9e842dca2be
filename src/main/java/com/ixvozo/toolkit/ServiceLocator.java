package com.ixvozo.toolkit;

/** The bound service's binder: finds a running component by its id. */
public interface ServiceLocator {

	Object getService(int id);
}
