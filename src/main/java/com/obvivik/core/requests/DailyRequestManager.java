/*
 * Schedules the analytics request daily on top of the shared communication manager. It registers
 * four request classes with AnalyticsRequest first, and on a first start and whenever the
 * recurring task fires, it sends message 2008 to the handler. Bundles that are not for the task go
 * to the superclass. recurringTask is only created in start, so handleBundle depends on start
 * having run.
 */
package com.obvivik.core.requests;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.ixvozo.toolkit.comm.CommunicationManager;
import com.ixvozo.toolkit.comm.CommunicationRequest;
import com.ixvozo.toolkit.license.License;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.toolkit.prefs.LastModifiedPreferences;
import com.ixvozo.toolkit.recurringTasks.RecurringTask;
import com.ixvozo.toolkit.uid.UidManager;

import java.util.List;

/*
 * Manages a list of daily requests
 */
public class DailyRequestManager extends CommunicationManager
{
	Context context;
	RecurringTask recurringTask;
	public DailyRequestManager(Context context, License license, LastModifiedPreferences lastModifiedPref, UidManager uidManager)
	{
		super(context, license, lastModifiedPref, uidManager);
		this.context = context;
	}
	
	@Override
	public void onLicense(License license)
	{
		Logger.trace();
		// A null license is ignored rather than applied.
		if (license != null)
			applyLicense(license);
	}
	
	@Override
	public void start(boolean firstTime) 
	{
		if (firstTime)
		{
			try {
				Logger.trace();
				Message msg = Message.obtain();
				// request id of AnalyticsRequest
				msg.what = 2008;
				msg.setTarget(handler);
				handler.sendMessage(msg);
				
			} catch (Exception e) {
				Logger.exception(e);
			}
		}
		// 24*60*60*1000 is 86,400,000 ms, one day between runs.
		recurringTask = new RecurringTask(context, "AVCMM", 24*60*60*1000, false, false, 4000, false);
		super.start(firstTime);
	}
	
	@Override
	public void handleBundle(Bundle bundle) 
	{
		// Only a bundle that fires this task triggers the analytics request. Every other bundle is
		// passed up.
		if (recurringTask.isTriggered(context, bundle))
		{
			try {
				Message msg = Message.obtain();
				// request id of AnalyticsRequest
				msg.what = 2008;
				msg.setTarget(handler);
				handler.sendMessage(msg);
				// Rescheduling after the message is sent lines up the next run one interval later.
				// An exception before this point skips the reschedule.
				recurringTask.reschedule(context);
			} catch (Exception e) {
				Logger.exception(e);
			}
		} else
			super.handleBundle(bundle);
	}
	
	@Override
    public void addTaskClasses(List<Class<? extends CommunicationRequest>> addTaskClasses)
    {
        Logger.trace();
        
        // Inserting at index 0 puts the analytics request ahead of classes already in the list and
        // those added after.
        addTaskClasses.add(0, AnalyticsRequests.AnalyticsRequest.class);
        addTaskClasses.add(SignaturesUpdateRequest.class);
        addTaskClasses.add(ModuleConfigRequest.class);
        addTaskClasses.add(ScanConfigRequest.class);
        super.addTaskClasses(addTaskClasses);
    }

}
