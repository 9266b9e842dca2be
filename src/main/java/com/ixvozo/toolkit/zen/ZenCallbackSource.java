package com.ixvozo.toolkit.zen;

/**
 * Names the application in the reports of remote actions.
 */
public interface ZenCallbackSource {

	Object getApp();
}
