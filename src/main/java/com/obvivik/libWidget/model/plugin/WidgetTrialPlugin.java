/*
 * Abstract base for trial plugins that holds a title, a trial length and a warning period in days,
 * a usage limit and count, and an enabled flag, all exposed read-only through getters. Subclasses
 * decide in checkLicense how a new License changes that state.
 */
package com.obvivik.libWidget.model.plugin;

import android.os.Parcel;

import com.ixvozo.toolkit.license.License;

public abstract class WidgetTrialPlugin<T extends PluginIdentifier> extends WidgetPlugin<T>
{	
	protected int durationDays;
	protected int warningDays;
	protected int usageLimit;
	protected int usageCount;
	protected boolean enabled;
	protected String title;

	/**
	 * This constructor sets none of the trial fields itself; a subclass restoring from a Parcel
	 * has to fill them.
	 */
	protected WidgetTrialPlugin(Parcel source)
	{
		super(source);
	}

	protected WidgetTrialPlugin(T id,
								String title,
								int durationDays, 
								int warningDays, 
								int usageLimit, 
								int usageCount,
								boolean enabled)
	{
		// The two flags passed to WidgetPlugin are fixed at false and true for every trial plugin
		// built this way.
		super(id, false, true);
		this.durationDays = durationDays;
		this.warningDays = warningDays;
		this.usageLimit = usageLimit;
		this.usageCount = usageCount;
		this.enabled = enabled;
		this.title = title;
	}

	public abstract void checkLicense(License newLicense);

	//--------------------------------------------------------------------------------------------------
	//  public methods 
	//--------------------------------------------------------------------------------------------------
	public int getDurationDays() { return durationDays; }
	public int getWarningDays() { return warningDays; }
	public int getUsageLimit() { return usageLimit; }
	public int getUsageCount() { return usageCount; }
	public boolean isEnabled() { return enabled; }
	public String getTitle() { return title; }
}
