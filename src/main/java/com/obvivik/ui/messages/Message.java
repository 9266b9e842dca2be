package com.obvivik.ui.messages;

import com.obvivik.ui.dated.DatedItem;

import java.util.Date;

public class Message extends DatedItem<MessageStatus>
{
	private String snippet;
	private String body;

	public Message(String header, String dataLine, String footer, MessageStatus state, long id, String number, Date date)
	{
		super(header, dataLine, footer, state, id, number, date);
	}

	public String getSnippet()
	{
		return snippet;
	}

	public void setSnippet(String snippet)
	{
		this.snippet = snippet;
	}

	public void setBody(String body)
	{
		this.body = body;
	}
}
