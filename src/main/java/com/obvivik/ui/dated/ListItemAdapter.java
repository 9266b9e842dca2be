package com.obvivik.ui.dated;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Adapter over a list of items, of which a filtered part is shown.
 */
public abstract class ListItemAdapter<T extends ListItem> extends BaseAdapter {

	protected final Context context;
	protected final List<T> allItems;
	private List<T> items;

	public ListItemAdapter(Context context, List<T> items) {
		this.context = context;
		this.allItems = items;
		this.items = items;
	}

	public void setFilteredItems(List<T> items) {
		this.items = items;
	}

	public T getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return getItemAt(position).getId();
	}

	/**
	 * Shows the thumbnail of the contact that has the item's number, or nothing.
	 */
	protected void loadContactPhoto(ImageView photo, T item) {
		String uri = null;
		if (!TextUtils.isEmpty(item.getNumber())) {
			Cursor c = context.getContentResolver().query(
					Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(item.getNumber())),
					new String[] { PhoneLookup.PHOTO_THUMBNAIL_URI }, null, null, null);
			if (c != null) {
				if (c.moveToFirst()) {
					uri = c.getString(0);
				}
				c.close();
			}
		}
		if (uri != null) {
			photo.setImageURI(Uri.parse(uri));
		} else {
			photo.setImageDrawable(null);
		}
	}
}
