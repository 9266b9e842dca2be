package com.obvivik.ui.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.obvivik.core.blocker.data.BlackWhiteListManager;
import com.obvivik.core.filter.PhoneNumberFormatter;
import com.obvivik.ui.dated.ListItemLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Loads the contacts' phone numbers, sorted by name, each with its black/white list entry.
 */
public class ContactsLoader extends ListItemLoader<List<ContactData>> {

	public ContactsLoader(Context context) {
		super(context, null);
	}

	@Override
	protected List<ContactData> loadItems() {
		List<ContactData> contacts = new ArrayList<ContactData>();
		String iso = PhoneNumberFormatter.getCountryIso(getContext());
		Map<String, BlackWhiteListData> listEntries = BlackWhiteListManager.getInstance(getContext()).getEntryMap();
		Cursor c = getContext().getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE, Phone.LABEL }, null, null, null);
		if (c == null) {
			return contacts;
		}
		while (c.moveToNext()) {
			String number = PhoneNumberFormatter.normalize(c.getString(2), iso);
			String type = Phone.getTypeLabel(getContext().getResources(), c.getInt(3), c.getString(4)).toString();
			ContactData contact = new ContactData(c.getString(1), type, c.getLong(0), number);
			contact.setBlackWhiteListData(listEntries.get(number));
			contacts.add(contact);
		}
		c.close();
		Collections.sort(contacts);
		return contacts;
	}
}
