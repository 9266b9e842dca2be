/*
 * Wraps one contact as a list item with the name as header, the type label as footer, and the
 * number. Block or trust list data can be attached later; the call type and list status are read
 * from it, with defaults while none is set. Ordering is by name, and equality also accepts the
 * same name with numbers that match once dashes are removed.
 */
package com.obvivik.ui.contacts;

import com.obvivik.ui.dated.ListItem;
import com.obvivik.ui.calls.CallMessageType;
import com.obvivik.ui.messages.MessageStatus;

public class ContactData extends ListItem<ContactItemState> implements Comparable {
	
	/**
	 * Null until setBlackWhiteListData is called; until then getListStatus returns OK and
	 * getCallType returns INCOMING.
	 */
	private BlackWhiteListData blackWhiteListData = null;

	public ContactData(String contactName, String typeLabel,
			long contactId, String number) {
		super(contactName, null, typeLabel,
				ContactItemState.DEFAULT, contactId, number);
		
	}
	
	public int compareByName(ContactData o) 
	{
		return getHeader().compareTo(o.getHeader());
	}

	public void setBlackWhiteListData(BlackWhiteListData blackWhiteListData) 
	{
		this.blackWhiteListData = blackWhiteListData;
	}

	
	@Override
	public int compareTo(Object another) 
	{
		// Casts without checking, so comparing with anything other than a ContactData throws
		// ClassCastException.
		return compareByName((ContactData) another);
	}
	
	@Override
	public boolean equals(Object o) {
        boolean retVal = super.equals(o);

        if (!retVal)
        	if (o instanceof ContactData) {
                   boolean cmpName = getHeader().equals(((ContactData) o).getHeader());
                   // Dashes are stripped before comparing, so "555-1234" and "5551234" match;
                   // spaces or other separators are still compared as they are.
                   boolean cmpNumber = getNumber().replaceAll("-", "").equals(((ContactData) o).getNumber().replaceAll("-", ""));
                   retVal = cmpName && cmpNumber;
            }

        return retVal;
 }
	
	public MessageStatus getListStatus()
	{
		return (blackWhiteListData==null)? MessageStatus.OK:blackWhiteListData.getMessageStatus();
	}
	
	public CallMessageType getCallType()
	{
		return (blackWhiteListData==null)? CallMessageType.INCOMING:blackWhiteListData.getCallType();
	}
	
	public BlackWhiteListData getBlackWhiteListData()
	{
		return blackWhiteListData;
	}

	@Override
	public String toString() 
	{
		return "ContactsData{" +
				"blackWhiteListData=" + blackWhiteListData +
				super.toString()+
				'}';
	}

		
}
