/*
 * Runs an update command read from a Bundle. Any running task is cancelled first. Action 0 then
 * starts a new UpdateTask for the given url and revision on its own thread, action 1 only logs the
 * cancellation, and any other value is logged as unknown.
 */
package com.obvivik.update;

import android.os.Bundle;

import com.ixvozo.toolkit.logging.Logger;

class UpdateAction implements Runnable 
{
	final Bundle args;
	final UpdateManager manager;
	
	UpdateAction(UpdateManager manager, Bundle args)
	{
		this.manager = manager;
		this.args = args;
	}
	
	public void run()
	{
		if (manager.currentTask != null)
		{
			manager.currentTask.cancel();
		}
		
		switch(args.getInt("vu_action", -1))
		{
		case 0:
			String url = args.getString("url");
			int revision = args.getInt("revision");
			manager.currentTask = new UpdateManager.UpdateTask(manager.context, url, revision);
      // The callback holds this reference so that cleanup can tell this task apart from a task
      // started later.
      UpdateManager.UpdateTask task = manager.currentTask; //preserve local reference

      manager.currentTask.setOnFinished(new UpdateCallback(this,task));

      new Thread(manager.currentTask).start();
      
			break;
			
		case 1:
			Logger.debug("update cancelled");
			break;
			
		default:
			Logger.debug("got unknown action");
			break;
		}
	}
}
