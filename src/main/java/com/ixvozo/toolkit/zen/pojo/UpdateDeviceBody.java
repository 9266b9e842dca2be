package com.ixvozo.toolkit.zen.pojo;

/**
 * Update device REST call sends this object as json
 */
public class UpdateDeviceBody {

	/**
	 * apps is typed Object[], so elements of any type may be sent; keep_apps defaults to false.
	 */
	public Object[] apps;
	public boolean keep_apps;

}
