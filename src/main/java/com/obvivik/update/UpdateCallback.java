package com.obvivik.update;

/**
 * Given to one task through setOnFinished. It keeps that task so the cleanup can match it.
 */
class UpdateCallback implements Runnable 
{
	  final UpdateAction action;
    final UpdateManager.UpdateTask task;

    UpdateCallback(UpdateAction action, UpdateManager.UpdateTask task)
    {
      this.action = action;
      this.task = task;
    }

    public void run()
    {
      //clear the finished task on the manager's handler thread
      action.manager.handler.post(new TaskCleanup(this));
    }
}
