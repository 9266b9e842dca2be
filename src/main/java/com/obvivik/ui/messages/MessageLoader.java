/*
 * Loads the SMS list by merging the device's message store with the filter database's records of
 * incoming messages. loadItems turns the chosen filter into a message_type clause. queryMessages
 * reads the matching ids from the filter database, limits the device query to them, and walks both
 * cursors together by date. buildMessage turns each joined row into a Message, resolving the
 * sender through a contact map and cutting a snippet in readBody. Filter records that are not
 * BLOCKED and have no device counterpart are collected in pendingIds, which removePendingMessages
 * hands to a background task.
 */
package com.obvivik.ui.messages;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorJoiner;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.obvivik.AppPreferences;
import com.obvivik.callmessagefilter.callblocker.SmsContent;
import com.obvivik.callmessagefilter.cursor.MessagesCursorJoiner;
import com.obvivik.core.filter.PhoneNumberFormatter;
import com.obvivik.core.filter.db.FilterDatabase;
import com.obvivik.res.R;
import com.obvivik.ui.dated.ListItemLoader;
import com.obvivik.ui.dated.filter.FilterOptions;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.utils.QueryUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MessageLoader extends ListItemLoader<List<Message>>
{

	/**
	 * Filled during queryMessages with filter-database ids that have no device message and are not
	 * BLOCKED; no method here clears it.
	 */
	List<String> pendingIds=new ArrayList<String>();
	private static final String[]PROJECTION={
		"address",
		"date",
		"_id",
		"body"
	};
	
	public MessageLoader(Context context, FilterOptions.MessageFilter filter)
	{
		super(context, filter);

	}
	/**
	 * Takes column names as parameters so the same code reads both device rows and filter-database
	 * rows. A private number gets the private label as header and the message is marked dismissed.
	 * A number found in the contact map gets the contact's value as header and the second pair
	 * element as footer. Otherwise the raw address stays as the header. The number field always
	 * holds the normalized address.
	 */
	private Message buildMessage(Cursor c,String addressColumnName,String dateColumnName,String idColumnName,String bodyColumnName,MessageStatus messageType,String defaultCountryNameIso,HashMap<String,Pair<String,String>>contactsInfo)
	{
		String number = c.getString(c.getColumnIndex(addressColumnName));
		String cleanNumber=PhoneNumberFormatter.normalize(number, defaultCountryNameIso);
		long date = c.getLong(c.getColumnIndex(dateColumnName));
		long id = c.getLong(c.getColumnIndex(idColumnName));
		Date sentDate = new Date(date);
		String dataLine=formatDate(date);
		String footer=null;
		
		
		boolean privateNumber=false;
		if(isPrivateNumber(number))
		{
			privateNumber=true;
			number=getContext().getString(R.string.callMessageFilterPrivatePhoneNumber);
		}
		else
		{
			Pair<String,String>data=(contactsInfo!=null)?contactsInfo.get(cleanNumber):null;
			if(data!=null)
			{
				// The contact value is normalized only when it looks like a phone number, so a
				// display name passes through unchanged.
				number=(PhoneNumberUtils.isGlobalPhoneNumber(data.first))?PhoneNumberFormatter.normalize(data.first, defaultCountryNameIso):data.first;
				footer=data.second;
			}
			
		}
	
		Message message=new Message(number, dataLine, footer,messageType,id,cleanNumber,sentDate);
		message.setDismissed(privateNumber);
		readBody(message, c, bodyColumnName);
		return message;
	}
	private MessageStatus readStatus(Cursor c,String columnName)
	{
		return(MessageStatus.fromCode(c.getInt(c.getColumnIndex(columnName))));
	}
	
	/**
	 * Has three outcomes besides the full list. It returns an empty list when a status filter
	 * matches no ids, and null when the device cursor cannot be obtained. On an exception it
	 * returns whatever was collected before the failure. Both cursors are closed in finally on
	 * every path.
	 */
	private List<Message> queryMessages(String order,String messagesSelection,String incomingMessagesSelection,boolean filterOutgoing)
	{
		 Cursor messagesCursor = null;
		 Cursor incomingDbCursor = null;
		 List<Message> messages=new ArrayList<Message>();
		
		 try
		 {
			incomingDbCursor = FilterDatabase.getInstance(getContext()).queryIncomingMessages(order, incomingMessagesSelection);
			List<String> idList=new ArrayList<String>();
			while(incomingDbCursor!=null&&incomingDbCursor.moveToNext())
			{
				String id= incomingDbCursor.getString(incomingDbCursor.getColumnIndex("incoming_msg_id"));
				idList.add(id);
			}
			String selection=messagesSelection;
			// For a status filter, device messages are limited to ids recorded in the filter
			// database. With no such ids it returns before the device store is queried.
			if(filter!=FilterOptions.MessageFilter.ALL_INCOMING_MESSAGES)
			{
				if(!idList.isEmpty())
				{
					String appListIdsClause= QueryUtils.buildInClause("_id", idList);
					selection = TextUtils.isEmpty(selection) ? appListIdsClause : selection + " AND " + appListIdsClause;
				}
				else
				{
					return messages;
				}
			}
			
			// The joiner matches rows on "date", so the device cursor is sorted by date in the
			// same direction the filter database was queried with.
			messagesCursor = getContext().getContentResolver().query(SmsContent.URI, PROJECTION,selection, null, "date "+order);
			if (messagesCursor != null)
			{
				// The country comes from the preference, then the network's country, then the
				// default locale. It is saved back so later loads skip these lookups.
				String defaultCountryNameIso=AppPreferences.getCountryIso();
				if(defaultCountryNameIso.equals(""))
				{	
					TelephonyManager tm = (TelephonyManager) this.getContext().getSystemService(Context.TELEPHONY_SERVICE);
					defaultCountryNameIso= tm.getNetworkCountryIso().toUpperCase();
					if(defaultCountryNameIso.equals(""))
						defaultCountryNameIso= Locale.getDefault().getCountry().toUpperCase();
					
					AppPreferences.setCountryIso(defaultCountryNameIso);
				}
					
				HashMap<String, Pair<String, String>> contactListMap=buildContactMap("address", defaultCountryNameIso);
				// Merges the device's messages with the filter's records by date
				final MessagesCursorJoiner joiner = new MessagesCursorJoiner(messagesCursor, new String[] { "date" }, incomingDbCursor, new String[] { "date" },filterOutgoing);
				while (joiner.hasNext()) 
				{
					CursorJoiner.Result joinerResult = joiner.nextResult();
					Message message=null;
					switch (joinerResult) 
					{
						case LEFT:
						{
							// A message found only on the device has no filter record, so it is
							// shown with status OK.
							message=buildMessage(messagesCursor, "address", "date", "_id", "body", MessageStatus.OK,defaultCountryNameIso,contactListMap);
							break;
						}
						case RIGHT:
						{
							MessageStatus type=readStatus(incomingDbCursor, "message_type");
							// A filter record with no device message is shown only when BLOCKED,
							// built from the filter's own columns. Any other such record is queued
							// in pendingIds and skipped by continue.
							if(incomingDbCursor != null && !MessageStatus.BLOCKED.equals(type)) 
							{
								// add id to pending deleted messages list
								pendingIds.add(String.valueOf(incomingDbCursor.getLong(incomingDbCursor.getColumnIndex("incoming_msg_id"))));
								continue;
							}
							message=buildMessage(incomingDbCursor, "phone_number", "date", "incoming_msg_id", "message_snippet",type,defaultCountryNameIso,contactListMap);
							break;
						}
						case BOTH:
						{
							// When both sides match, the content comes from the device row and the
							// status from the filter record.
							message=buildMessage(messagesCursor, "address", "date", "_id", "body",readStatus(incomingDbCursor, "message_type"),defaultCountryNameIso,contactListMap);
							break;
						}
					default:
							Logger.trace();
							break;
					
					}
					if(null != message) 
					{
						messages.add(message);
					}
				}
			}
			else
			{
				Logger.error("Failed to get Cursor to device's messages DB.");
				messages=null;
			}
			
		}
		catch(Exception e)
		{
			Logger.trace();
		}
		 
		finally
		{
			if(messagesCursor != null)
				messagesCursor.close();
			
			if(incomingDbCursor != null)
				incomingDbCursor.close();
		} 
		return messages;
	}
	/**
	 * A 120-character body gives its first 50 characters plus "...", while a 50-character body is
	 * kept whole with no ellipsis. A null or empty body leaves both body and snippet empty.
	 */
	private void readBody(Message message,Cursor c,String columnName)
	{
		String body=c.getString(c.getColumnIndex(columnName));
		String snippet="";
		if(body!=null&& body.length() > 0) 
		{
			int textLen = body.length();
			int snippetLen = Math.min(50, textLen);
			snippet = body.substring(0, snippetLen);
			if (snippetLen < textLen) 
			{
				snippet +="...";
			}
		}
		else
			body="";
		message.setSnippet(snippet);
		message.setBody(body);
	}
	
	@Override
	protected List<Message> loadItems() 
	{
		
		// ALL_INCOMING_MESSAGES leaves the selection empty so every filter record is read. Other
		// filters restrict message_type to their statuses' codes, for example 2 and 3 for BLOCKED
		// and TRUSTED.
		String incomingMessagesSelection="";
		if(filter!=FilterOptions.MessageFilter.ALL_INCOMING_MESSAGES)
		{
			MessageStatus statuses[] = ((FilterOptions.MessageFilter) filter).getStatuses();
			List<String> statusCodes = new ArrayList<String>(statuses.length);
			for (MessageStatus status : statuses) 
			{
				statusCodes.add(String.valueOf(status.getCode()));
				
			}
			incomingMessagesSelection = QueryUtils.buildInClause("message_type", statusCodes);
		}
		
		
		String messagesSelection="";
		
		// Newest first; true is passed to the joiner as filterOutgoing.
		return queryMessages("DESC",  messagesSelection,incomingMessagesSelection, true);
	}
	public void removePendingMessages()
	{
		// A thread is started only when ids were collected, and the task receives this loader.
		if(pendingIds!=null&&!pendingIds.isEmpty())
		{
			new Thread(new RemovePendingMessagesTask(this)).start();
		}
	}

}
