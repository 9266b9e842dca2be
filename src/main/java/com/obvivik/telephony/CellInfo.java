package com.obvivik.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CellInfo
{
	//this method returns cell information for the currently registered network according to the current phone type (gsm or cdma)
	public static String describeCell(Context context)
	{
		Object telephonyService = context.getSystemService(Context.TELEPHONY_SERVICE);
		
		if (telephonyService != null && telephonyService instanceof TelephonyManager)
		{
			int phoneType =((TelephonyManager) telephonyService).getPhoneType();
			
			if (TelephonyManager.PHONE_TYPE_GSM == phoneType)
			{
				return new GsmCellId(context).getCellKey();
			}
			else if (TelephonyManager.PHONE_TYPE_CDMA == phoneType)
			{
				return CdmaCellId.getCellKey(context);
			}
		}
		// Empty when no TelephonyManager is available or the phone type is neither GSM nor CDMA.
		// The GSM branch can still return null.
		return "";
	}
}
