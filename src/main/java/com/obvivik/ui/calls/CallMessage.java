package com.obvivik.ui.calls;

import com.obvivik.ui.dated.DatedItem;

import java.util.Date;

/**
 * Adds nothing to DatedItem; every argument, including number and date, goes straight to the base
 * constructor.
 */
public class CallMessage extends DatedItem<CallMessageType>
{
	
	
	/***********************************************************************************
	 * An entry of the calls list, with its caller, time and call outcome.
	 ***********************************************************************************/

	
	public CallMessage(String header, String dataLine, String footer, CallMessageType state,long id,String number,Date date) 
	{
		super(header,dataLine,footer,state,id,number,date);
		
		
	}
}
