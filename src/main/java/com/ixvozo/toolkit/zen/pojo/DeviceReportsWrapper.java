package com.ixvozo.toolkit.zen.pojo;

/**
 * Wrapper for REST service send data call
 */
public class DeviceReportsWrapper {
	private static final String PLATFORM = "android";

	/**
	 * Every instance starts with platform set to "android"; the other fields start null.
	 */
	public String platform = PLATFORM;

	public String hw_id;

	public String vendor;

	public SharedData shared_data;

	public Object[] apps;

}
