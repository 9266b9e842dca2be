/*
 * Lists folders in an adapter view, showing each folder's label next to a fixed folder icon. It
 * keeps its own copy of label-and-File pairs and fills rows from the restore list item layout that
 * the restore entry list also uses. Inflated rows are reused through a view holder stored in the
 * row's tag, and getFolder returns the whole pair for a position.
 */
package com.obvivik.ui.backup.apps.restore;

import android.content.res.Resources;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivik.res.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    /**
     * Each pair holds the label shown in the row (first) and its File (second); the adapter itself
     * reads only the label.
     */
    private List<Pair<String, File>> folders;
    private Resources resources;
    private LayoutInflater inflater;

    public FolderAdapter(LayoutInflater inflater, Resources resources){
        this(null, inflater, resources);
    }

    /**
     * The list is copied, so later changes to the caller's list don't show here; a null list
     * yields an empty adapter.
     */
    public FolderAdapter(List<Pair<String, File>> folders,
                            LayoutInflater inflater, Resources resources) {
        this.folders = new ArrayList<Pair<String, File>>();
        if (folders != null) {
            this.folders.addAll(folders);
        }
        this.inflater = inflater;
        this.resources = resources;
    }

    public Pair<String, File> getFolder(int position) {
        return folders.get(position);
    }

    /**
     * Replaces the contents with a copy of the given list; a null list throws here, unlike in the
     * constructor.
     */
    public void setFolders(List<Pair<String, File>> folders) {
        this.folders.clear();
        this.folders.addAll(folders);
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return getFolder(position);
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
            viewHolder.title = convertView.findViewById(R.id.restorelist_date);
            viewHolder.checkbox = convertView.findViewById(R.id.restore_checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The shared layout has a selection checkbox, which folder rows hide.
        viewHolder.checkbox.setVisibility(View.GONE);
        viewHolder.icon.setImageDrawable(resources.getDrawable(R.drawable.folder_restore));
        viewHolder.title.setText(getFolder(position).first);

        return convertView;
    }

    public static class ViewHolder {
        private ImageView icon;
        public TextView title;
        public CheckBox checkbox;
    }
}
