/*
 * Shows contacts as list rows and narrows them by a search text. getView reuses or inflates a row
 * with a ViewHolder tag. bindView then fills in the name, the number and two optional icons chosen
 * from the contact's call type and list status. filter scans allItems, hands the matches to
 * setFilteredItems and asks the list to redraw.
 */
package com.obvivik.ui.contacts;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivik.res.R;
import com.obvivik.ui.dated.ListItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends ListItemAdapter<ContactData> {
	
	
	public ContactsAdapter(Context context, List<ContactData> contacts) {
		super(context, contacts);
	}

	static class ViewHolder {
		public ImageView photo;
		public TextView nameView;
		public TextView extraView;
		public ImageView callIcon;
		public ImageView messageIcon;
	}

	private void bindView(ViewHolder holder, ContactData contactData) {
		if (null != contactData) {
			String contactName = contactData.getHeader();
			holder.nameView.setText(contactName);
			holder.extraView.setText(contactData.getNumber());
			
			// Only REJECTED, SILENT and REJECTED_WITH_SMS show a call icon. INCOMING, which is the
			// default with no list data, and MISSED use GONE, so the row closes the gap instead of
			// leaving a blank slot.
			switch (contactData.getCallType()) {
			case REJECTED:
			case SILENT:
			case REJECTED_WITH_SMS:
				holder.callIcon.setVisibility(View.VISIBLE);
				holder.callIcon.setImageResource(contactData.getCallType().getIconRes());
				break;
			default:
				holder.callIcon.setVisibility(View.GONE);
				break;
			}

			// The message icon shows only for BLOCKED or TRUSTED; OK, SUSPICIOUS and SPAM hide it
			// the same way.
			switch (contactData.getListStatus()) {
			case BLOCKED:
			case TRUSTED:
				holder.messageIcon.setVisibility(View.VISIBLE);
				holder.messageIcon.setImageResource(contactData.getListStatus().getIconRes());
				break;
			default:
				holder.messageIcon.setVisibility(View.GONE);
				break;
			}

			loadContactPhoto(holder.photo, contactData);

		}
	}

	// Keeps only the contacts whose name or number contains the given text
	public void filter(String charText) {

		List<ContactData> tempList = new ArrayList<ContactData>();
		for (ContactData data : allItems) 
		{
			// Both the query and the name are lowercased, so name matching ignores case. An empty
			// query is contained in every string, so it keeps every contact.
			String charString = charText.toLowerCase();
			boolean add=false;
			if(data.getHeader().toLowerCase().contains(charString))
				add=true;

			else
			{
				// The number is checked only when the name fails. Separators are stripped from the
				// stored number but not from the query, so "5551234" matches a stored "555-1234"
				// while "555-1" does not.
				if(PhoneNumberUtils.stripSeparators(data.getNumber()).contains(charString))
					add=true;
			}
			if(add)
				tempList.add(data);
		}
		// Replaces the shown items; notifyDataSetChanged then makes the list call getView again
		// for the new set.
		setFilteredItems(tempList);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			view = layoutInflater.inflate(R.layout.call_message_contacts_list_item, parent, false);
			if (view == null) {
				return null;
			}

			holder = new ViewHolder();
			holder.photo = view.findViewById(R.id.contactPhoto);
			holder.nameView = view.findViewById(R.id.contactNamePlaceholder);
			holder.callIcon = view.findViewById(R.id.callICon);
			holder.messageIcon = view.findViewById(R.id.messageIcon);
			holder.extraView = view.findViewById(R.id.extraData);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		bindView(holder, getItemAt(position));
		return view;
	}
}
