/*
 * Clears the manager's current task only while it is still the poster's finished task, so a newer
 * task is kept.
 */
package com.obvivik.update;

class TaskCleanup implements Runnable 
{
  final UpdateCallback poster;

  TaskCleanup(UpdateCallback poster)
  {
    this.poster = poster;
  }

  public void run()
  {
    if (poster.action.manager.currentTask == poster.task)
    {
      poster.action.manager.currentTask = null;
    }
  }
}
