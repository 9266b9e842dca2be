package com.obvivik.telephony;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;

import com.ixvozo.toolkit.logging.Logger;

/**
 * Builds the key of the current CDMA cell in GsmCellId's layout: mnc, mcc, network and base
 * station id, system id. Null when the location cannot be read.
 */
public class CdmaCellId
{
	public static String getCellKey(Context context)
	{
		try
		{
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			CellLocation location = telephonyManager.getCellLocation();
			String lac = "";
			int cellId = -1;
			if (location instanceof CdmaCellLocation)
			{
				CdmaCellLocation cdma = (CdmaCellLocation) location;
				cellId = cdma.getSystemId();
				lac = cdma.getNetworkId() + "-" + cdma.getBaseStationId();
			}
			String mcc = "0";
			String mnc = "0";
			String networkOperator = telephonyManager.getNetworkOperator();
			if (networkOperator != null && networkOperator.length() >= 3)
			{
				mcc = networkOperator.substring(0, 3);
				if (networkOperator.length() > 3)
				{
					mnc = networkOperator.substring(3);
				}
			}
			return mnc + ":" + mcc + ":" + lac + ":" + cellId + ":cdma";
		}
		catch (Exception e)
		{
			Logger.logException(e);
			return null;
		}
	}
}
