package com.obvivik.update;

import android.os.Bundle;

import com.ixvozo.toolkit.logging.Logger;

class UpdateAction implements Runnable 
{
	final Bundle args;
	final UpdateManager manager_m ;
	
	UpdateAction(UpdateManager manager, Bundle args)
	{
		this.manager_m = manager;
		this.args = args;
	}
	
	public void run()
	{
		// Any running task is cancelled before every action, and that is all action 1 needs.
		if (manager_m.currentTask != null)
		{
			manager_m.currentTask.cancel();
		}
		
		switch(args.getInt("vu_action", -1))
		{
		case 0:
			String url = args.getString("url");
			int revision = args.getInt("revision");
			manager_m.currentTask = new UpdateManager.UpdateTask(manager_m.context, url, revision);
      UpdateManager.UpdateTask task = manager_m.currentTask; //preserve local reference

      // The callback holds this exact task, so cleanup can tell it apart from a newer one.
      manager_m.currentTask.setOnFinished(new UpdateCallback(this,task));

      new Thread(manager_m.currentTask).start();
      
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
