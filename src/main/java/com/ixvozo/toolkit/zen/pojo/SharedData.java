package com.ixvozo.toolkit.zen.pojo;

/**
 * Shared data for REST - those come from the client
 */
public class SharedData {

	/**
	 * Filled from client-provided values; both fields start null.
	 */
	public String name;
	public String device_type;

}
