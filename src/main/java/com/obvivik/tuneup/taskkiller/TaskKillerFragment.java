package com.obvivik.tuneup.taskkiller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.ixvozo.ui.general.fragment.MenuHostFragment;
import com.obvivik.res.R;
import com.obvivik.tuneup.ProcessMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running apps and closes them all on request.
 */
public class TaskKillerFragment extends MenuHostFragment implements View.OnClickListener {
	private ProcessMonitor monitor;
	private List<ProcessMonitor.ProcessStats> processes;
	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.task_killer_fragment, container, false);
		monitor = new ProcessMonitor(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView list = view.findViewById(R.id.task_list);
		list.setEmptyView(view.findViewById(R.id.task_list_empty));
		list.setAdapter(adapter);
		view.findViewById(R.id.task_close_all).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	private void refresh() {
		processes = monitor.getRunningProcesses();
		adapter.clear();
		for (ProcessMonitor.ProcessStats stats : processes) {
			adapter.add(stats.name);
		}
	}

	@Override
	public void onClick(View v) {
		int closed = monitor.closeAll(processes);
		Toast.makeText(getActivity(), getString(R.string.task_killer_closed, closed), Toast.LENGTH_SHORT).show();
		refresh();
	}

	@Override
	public int getTitleResId() {
		return R.string.task_killer_title;
	}
}
