package com.obvivik.tuneup.taskkiller.widget;

import android.content.Context;
import android.widget.Toast;

import com.obvivik.libWidget.model.plugin.PluginIdentifier;
import com.obvivik.libWidget.model.plugin.WidgetPlugin;
import com.obvivik.res.R;
import com.obvivik.tuneup.ProcessMonitor;

/**
 * Close-all-tasks tile: a tap ends the running apps the task killer lists.
 */
public class CloseAllTasksWidgetPlugin extends WidgetPlugin<CloseAllTasksWidgetPlugin.State> {

	public enum State implements PluginIdentifier {
		READY;

		@Override
		public int getPluginId() {
			return R.drawable.widget_close_tasks;
		}
	}

	public CloseAllTasksWidgetPlugin() {
		super(State.READY, false, true);
	}

	@Override
	public String getText(Context context) {
		return context.getString(R.string.task_killer_close_all);
	}

	@Override
	public boolean onClick(Context context) {
		ProcessMonitor monitor = new ProcessMonitor(context);
		int closed = monitor.closeAll(monitor.getRunningProcesses());
		Toast.makeText(context, context.getString(R.string.task_killer_closed, closed), Toast.LENGTH_SHORT).show();
		return true;
	}
}
