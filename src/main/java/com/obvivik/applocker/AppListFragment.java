package com.obvivik.applocker;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the App Locker screen: all apps, or the locked ones. A tap locks or unlocks the app.
 */
public class AppListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Object>
{
	private final List<String> selectedPackages = new ArrayList<String>();
	private final List<String> blockedPackages = new ArrayList<String>();

	static AppListFragment newInstance(TabType tab, String promoPackage)
	{
		Bundle args = new Bundle();
		args.putInt("tab", tab.ordinal());
		args.putString("senitive_app_to_promote_pgk", promoPackage);
		AppListFragment fragment = new AppListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<Object> onCreateLoader(int id, Bundle args)
	{
		AppListLoader loader = new AppListLoader(getActivity(), selectedPackages, blockedPackages);
		loader.setPriorityPackage(getArguments().getString("senitive_app_to_promote_pgk"));
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Object> loader, Object data)
	{
		boolean lockedOnly = getArguments().getInt("tab") == TabType.LOCKED_APPS.ordinal();
		List<AppEntry> entries = new ArrayList<AppEntry>();
		List<String> all = new ArrayList<String>();
		List<String> locked = new ArrayList<String>();
		for (AppEntry entry : ((AppListLoader.AppBucket) data).apps)
		{
			String packageName = entry.resolveInfo.activityInfo.packageName;
			all.add(packageName);
			if (entry.selected)
			{
				locked.add(packageName);
			}
			if (entry.selected || !lockedOnly)
			{
				entries.add(entry);
			}
		}
		((AppLockerTabHostFragment) getParentFragment()).setPackageLists(all, locked);
		setListAdapter(new ArrayAdapter<AppEntry>(getActivity(), android.R.layout.simple_list_item_checked, entries)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
				view.setText(getItem(position).appName);
				view.setChecked(getItem(position).selected);
				return view;
			}
		});
	}

	@Override
	public void onLoaderReset(Loader<Object> loader)
	{
		setListAdapter(null);
	}

	@Override
	public void onListItemClick(ListView list, View view, int position, long id)
	{
		AppEntry entry = (AppEntry) list.getItemAtPosition(position);
		AppLockDetector.getInstance().setAppLocked(getActivity(), entry.resolveInfo.activityInfo.packageName, !entry.selected);
	}
}
