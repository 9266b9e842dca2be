package com.obvivik.ui.calls;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog.Calls;
import android.util.Pair;

import com.obvivik.core.filter.PhoneNumberFormatter;
import com.obvivik.res.R;
import com.obvivik.ui.dated.ListItemLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the device's call log, newest first, without the outgoing calls.
 */
public class CallMessageLoader extends ListItemLoader<List<CallMessage>>
{
	public CallMessageLoader(Context context)
	{
		super(context, null);
	}

	@Override
	protected List<CallMessage> loadItems()
	{
		List<CallMessage> calls = new ArrayList<CallMessage>();
		String iso = PhoneNumberFormatter.getCountryIso(getContext());
		Cursor c = getContext().getContentResolver().query(Calls.CONTENT_URI,
				new String[] { Calls.NUMBER, Calls.DATE, Calls.TYPE, Calls._ID },
				Calls.TYPE + " <> ?", new String[] { String.valueOf(Calls.OUTGOING_TYPE) }, Calls.DATE + " DESC");
		if (c == null)
		{
			return calls;
		}
		HashMap<String, Pair<String, String>> contacts = buildContactMap(Calls.NUMBER, iso);
		while (c.moveToNext())
		{
			String number = c.getString(0);
			long date = c.getLong(1);
			String header;
			String footer = null;
			if (isPrivateNumber(number))
			{
				header = getContext().getString(R.string.callMessageFilterPrivatePhoneNumber);
			}
			else
			{
				number = PhoneNumberFormatter.normalize(number, iso);
				Pair<String, String> contact = contacts.get(number);
				header = contact != null ? contact.first : number;
				footer = contact != null ? contact.second : null;
			}
			calls.add(new CallMessage(header, formatDate(date), footer, CallMessageType.fromCode(c.getInt(2)),
					c.getLong(3), number, new Date(date)));
		}
		c.close();
		return calls;
	}
}
