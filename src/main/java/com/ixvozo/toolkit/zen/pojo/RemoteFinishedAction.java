package com.ixvozo.toolkit.zen.pojo;

import java.io.Serializable;

/**
 * Finished action result for remote message response
 */
public class RemoteFinishedAction implements Serializable {

	public RemoteAction[] results;

	/**
	 * The varargs array is stored as given, not copied; no arguments gives an empty array.
	 */
	public RemoteFinishedAction(RemoteAction... remoteAction) {
		super();
		this.results = remoteAction;
	}

}
