/*
 * Shows restore entries as rows with an icon, a date and a checkbox that mirrors each entry's
 * selected flag. Entries are held in an internal list filled by setEntries. selectAll sets every
 * flag and redraws, and getEntries hands out that same list so callers can read or change the
 * selection directly. Rows are inflated once and reused through a view holder kept in the row tag.
 */
package com.obvivik.ui.backup.apps.restore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivik.res.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RestoreItemAdapter extends BaseAdapter {

	private List<RestoreEntry> entries;
	private LayoutInflater inflater;
	
	public RestoreItemAdapter(LayoutInflater inflater) {
		this.entries = new ArrayList<RestoreEntry>();
		this.inflater = inflater;
	}
	
	public RestoreEntry getEntry(int position) {
		return entries.get(position);
	}
	
	/**
	 * Returns the live list, not a copy, so edits to it change what the adapter shows on the next
	 * redraw.
	 */
	public List<RestoreEntry> getEntries() {
		return entries;
	}
	
	/**
	 * Copies the given entries into the existing list, so a list obtained from getEntries stays
	 * current.
	 */
	public void setEntries(List<RestoreEntry> entries) {
		this.entries.clear();
		this.entries.addAll(entries);
	}

	public void selectAll(boolean isSelected) {
		Iterator<RestoreEntry> restoreIterator = entries.iterator();
		while(restoreIterator.hasNext()) {
			RestoreEntry restoreEntry = restoreIterator.next();
			restoreEntry.selected = isSelected;
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.restore_list_item,
        	    null);
            viewHolder = new ViewHolder();
            viewHolder.icon = convertView.findViewById(R.id.restorelist_right_image);
            viewHolder.date = convertView.findViewById(R.id.restorelist_date);
            viewHolder.checkbox = convertView.findViewById(R.id.restore_checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        RestoreEntry restoreEntry = getEntry(position);
        
        viewHolder.icon.setImageDrawable(restoreEntry.icon);
        viewHolder.date.setText(restoreEntry.date);

        // The checkbox takes no focus or clicks, so taps reach the list row and the box only
        // reflects entry.selected.
        viewHolder.checkbox.setFocusable(false);
        viewHolder.checkbox.setClickable(false);
        viewHolder.checkbox.setChecked(restoreEntry.selected);
        return convertView;
	}
	
	public static class ViewHolder {
		private ImageView icon;
		public TextView date;
		public CheckBox checkbox;
	}
}
