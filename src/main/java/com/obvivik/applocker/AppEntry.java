package com.obvivik.applocker;

import android.content.Context;
import android.content.pm.ResolveInfo;

/**
 * Simple entry in the list of apps
 */
public class AppEntry implements Comparable {

	/**
	 * Resolved information of the application
	 */
    ResolveInfo resolveInfo;

	/**
	 * The name of the app
	 */
	String appName;
	
	/**
	 * Is selected for the operation
	 */
	boolean selected;
	

    /**
     * Case-insensitive. A null appName on either side throws.
     */
    public int compareByName(AppEntry other) {
        return appName.compareToIgnoreCase(other.appName);
    }

    public boolean isLocked(Context context) {
        return AppLockDetector.getInstance().isAppLocked(context,this.resolveInfo.activityInfo.packageName);
    }
    
    

	@Override
	public int compareTo(Object another) {
		return compareByName((AppEntry)another);
	}
	
	
}
