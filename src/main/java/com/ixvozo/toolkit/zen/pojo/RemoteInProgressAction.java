package com.ixvozo.toolkit.zen.pojo;

/**
 * In progress message for remote actions in progress array
 */
public class RemoteInProgressAction {

	/**
	 * Typed Object, so any value may be placed here; actions may be null.
	 */
	public Object app;
	public String[] actions;

}
