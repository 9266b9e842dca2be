package com.obvivik.ui.dated;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;

import com.obvivik.core.filter.PhoneNumberFormatter;

import java.util.HashMap;

/**
 * Loads the items of a list in the background, for the given filter.
 */
public abstract class ListItemLoader<D> extends AsyncTaskLoader<D> {

	protected final Enum<?> filter;

	public ListItemLoader(Context context, Enum<?> filter) {
		super(context);
		this.filter = filter;
	}

	protected abstract D loadItems();

	@Override
	public D loadInBackground() {
		return loadItems();
	}

	@Override
	protected void onStartLoading() {
		forceLoad();
	}

	protected String formatDate(long date) {
		return DateUtils.formatDateTime(getContext(), date,
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_MONTH);
	}

	/**
	 * Withheld numbers come as an empty address or a negative code.
	 */
	protected boolean isPrivateNumber(String number) {
		return TextUtils.isEmpty(number) || number.startsWith("-");
	}

	/**
	 * Maps each contact number, normalized for the country, to the contact's name and number type.
	 */
	protected HashMap<String, Pair<String, String>> buildContactMap(String column, String iso) {
		HashMap<String, Pair<String, String>> map = new HashMap<String, Pair<String, String>>();
		Cursor c = getContext().getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.NUMBER, Phone.DISPLAY_NAME, Phone.TYPE, Phone.LABEL }, null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				String info = Phone.getTypeLabel(getContext().getResources(), c.getInt(2), c.getString(3)).toString();
				map.put(PhoneNumberFormatter.normalize(c.getString(0), iso), new Pair<String, String>(c.getString(1), info));
			}
			c.close();
		}
		return map;
	}
}
