/*
 * Builds a colon-separated cell key of mnc, mcc, area, cell id and a radio tag from the telephony
 * service's current cell location and network operator. The constructor does all the work: it
 * first treats the location as GSM, and only if that leaves no key does it retry treating it as a
 * CdmaLocation. getCellKey returns the result, which stays null when the telephony service lookup
 * fails or both attempts fail.
 */
package com.obvivik.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.ixvozo.toolkit.logging.Logger;

public class GsmCellId 
{
	private int cellId;
	private String lac;
	private String cellKey;
	private String mcc;
	private String mnc;
	
	public GsmCellId(Context context)
	{
		TelephonyManager telephonyManager = null;
	
		try
			{
				telephonyManager = (TelephonyManager)  context.getSystemService(Context.TELEPHONY_SERVICE);
			}
			catch (Exception e)
			{
				Logger.logException(e);
				return; //if we failed getting telephony manager, we can't make cellKey
			}
		try
		{
			//Retrieves the current registered network location. The cast 
			//throws for non-GSM networks (CDMA for example).
			GsmCellLocation gsmLocation = (GsmCellLocation) telephonyManager.getCellLocation(); 
			// A null location still yields a key, with -1 for both cell and area.
			if (gsmLocation == null)
			{
				this.cellId = -1; //none
				this.lac = "-1";
			}
			else 
			{
				//gsm
				this.cellId = gsmLocation.getCid();
				this.lac = gsmLocation.getLac() + "";
			}
			
			this.mnc = "0";
			this.mcc = "0";
			String networkOperator = telephonyManager.getNetworkOperator(); //get network's mcc and mnc
			// The operator string is split into its first three characters for mcc and the rest
			// for mnc, and shorter strings keep the "0" defaults. Example: "310260" gives mcc
			// "310" and mnc "260", so area 1234 and cell 5678 give the key
			// "260:310:1234:5678:gsm".
			if(networkOperator != null && networkOperator.length() >= 3)
			{
				this.mcc = networkOperator.substring(0, 3);
				if(networkOperator.length() > 3)
				{
					this.mnc = networkOperator.substring(3);
				}	
			}
			
			this.cellKey = this.mnc + ":" + this.mcc + ":" + this.lac + ":" + this.cellId + ":gsm";
			
		}
		catch (Exception e)
		{
			Logger.logException(e);
		}
		
		// The key is empty here only when the GSM cast or a later step threw, because the GSM
		// branch otherwise always assigns a non-empty key.
		if (TextUtils.isEmpty(this.cellKey)) 
		{
			//try cdma
			try
			{
				//The cast throws unless the location is null or a CdmaLocation.
				CdmaLocation cdmaLocation = (CdmaLocation) telephonyManager.getCellLocation(); 
				if (cdmaLocation == null)
				{
					this.cellId = -1; //none
					this.lac = "";
				}
				else 
				{
					this.cellId = cdmaLocation.getSystemId();
					this.lac = cdmaLocation.getNetworkId() + "-" + cdmaLocation.getBaseStationId();
				}
				
				this.mnc = "0";
				this.mcc = "0";
				String networkOperator = telephonyManager.getNetworkOperator();
				if(networkOperator != null && networkOperator.length() >= 3)
				{
					this.mcc = networkOperator.substring(0, 3);
					if(networkOperator.length() > 3)
					{
						this.mnc = networkOperator.substring(3);
					}	
				}

				this.cellKey = this.mnc + ":" + this.mcc + ":" + this.lac + ":" + this.cellId + ":cdma";
			}
			catch (Exception e)
			{
				Logger.logException(e);
			}
		}
	}
	
	public String getCellKey()
	{
		return this.cellKey;
	}
}
