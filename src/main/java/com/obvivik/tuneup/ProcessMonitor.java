package com.obvivik.tuneup;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The app processes the task killer shows and closes, read from ps; this app's own are left out.
 */
public class ProcessMonitor {

	public static class ProcessStats {
		public final Long cpu;
		public final String name;
		public final int pid;
		public final Long memory;

		public ProcessStats(Long cpu, String name, int pid, Long memory) {
			this.cpu = cpu;
			this.name = name;
			this.pid = pid;
			this.memory = memory;
		}

		/** "com.example.app:remote" runs in package com.example.app. */
		public String getPackageName() {
			int colon = name.indexOf(':');
			return colon < 0 ? name : name.substring(0, colon);
		}
	}

	private final Context context;

	public ProcessMonitor(Context context) {
		this.context = context.getApplicationContext();
	}

	public List<ProcessStats> getRunningProcesses() {
		return read(new ProcessReader());
	}

	List<ProcessStats> read(ProcessReader reader) {
		List<ProcessStats> list = new ArrayList<ProcessStats>();
		for (ProcessStats stats : reader.readProcesses().values()) {
			if (!stats.getPackageName().equals(context.getPackageName())) {
				list.add(stats);
			}
		}
		Collections.sort(list, new Comparator<ProcessStats>() {
			@Override
			public int compare(ProcessStats a, ProcessStats b) {
				return a.name.compareTo(b.name);
			}
		});
		return list;
	}

	/** Asks the system to end each process's package; returns how many were asked. */
	public int closeAll(List<ProcessStats> processes) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ProcessStats stats : processes) {
			am.killBackgroundProcesses(stats.getPackageName());
		}
		return processes.size();
	}
}
