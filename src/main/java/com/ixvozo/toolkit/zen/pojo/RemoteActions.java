/*
 * Groups remote actions into results, pending, in-progress and possible arrays.
 */
package com.ixvozo.toolkit.zen.pojo;

/**
 * Remote actions pojo
 */
public class RemoteActions {

	public RemoteAction[] results;
	public RemoteAction[] pending;
	public RemoteAction[] inProgress;
	public RemoteAction[] possible;

}
