/*
 * Lists app data for backup selection, each row showing the app's icon, label and a checkbox bound
 * to its selected flag. markSelected and selectAll change those flags in place on the
 * ApplicationData objects, so the selection lives in the data rather than in the views. getApps
 * exposes the same list for reading the selection back. Rows come from the backup list item layout
 * and are reused through a view holder in the row tag.
 */
package com.obvivik.ui.backup.apps.selection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivik.res.R;
import com.ixvozo.performance.utils.data.ApplicationData;
import com.ixvozo.toolkit.logging.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppBackupAdapter extends BaseAdapter {

	private List<ApplicationData> apps;
	private LayoutInflater inflater;

	public AppBackupAdapter(Context context) {
		this(null, context);
	}

	/**
	 * Copies the list, and a null list gives an empty adapter; the inflater comes from the given
	 * context.
	 */
	public AppBackupAdapter(List<ApplicationData> apps, Context context) {
		this.apps = new ArrayList<ApplicationData>();
		if (apps != null) {
			this.apps.addAll(apps);
		}
		inflater = LayoutInflater.from(context);
	}

	public ApplicationData getApp(int position) {
		return apps.get(position);
	}

	public List<ApplicationData> getApps() {
		return apps;
	}

	/**
	 * Stores the given list object as is, whereas the constructor copies.
	 */
	public void setApps(List<ApplicationData> apps) {
		this.apps = apps;
	}

	/**
	 * Only sets flags and never clears them. Apps whose package is in appPackageNames become
	 * selected and get a package-name-to-name entry in nameMap; for example, given [com.a], only
	 * the app with package com.a changes.
	 */
	public void markSelected(List<String> appPackageNames,
			Map<String, String> nameMap) {

		for (ApplicationData app : apps) {
			if (appPackageNames.contains(app.packageName)) {
				app.selected = true;
				nameMap.put(app.packageName,
						app.name);
			}
		}
	}

	public void selectAll(boolean isSelected) {
		Iterator<ApplicationData> appsIterator = apps.iterator();
		while (appsIterator.hasNext()) {
			ApplicationData app = appsIterator.next();
			app.selected = isSelected;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return getApp(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		if (convertView == null) {
			Logger.debug("new ");
			convertView = inflater.inflate(R.layout.backup_list_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.icon = convertView.findViewById(R.id.image);
			viewHolder.name = convertView.findViewById(R.id.name);
			viewHolder.checkbox = convertView
					.findViewById(R.id.backup_checkbox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ApplicationData app = getApp(position);

		viewHolder.icon.setImageDrawable(app.icon);
		viewHolder.name.setText(app.label);

		viewHolder.checkbox.setFocusable(false);
		viewHolder.checkbox.setFocusable(false);
		viewHolder.checkbox.setClickable(false);
		viewHolder.checkbox.setChecked(app.selected);
		return convertView;
	}

	public static class ViewHolder {
		private ImageView icon;
		public TextView name;
		public CheckBox checkbox;
	}
}
