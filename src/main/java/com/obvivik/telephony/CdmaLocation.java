/*
 * Holds a CDMA system, network and base station id triple, with -1 in a field meaning unknown;
 * equality, hashing, the Bundle fill-in and the printed form all use those three ints, and
 * setStateInvalid returns it to the all-unknown state that isEmpty tests.
 */
package com.obvivik.telephony;

import android.os.Bundle;
import android.telephony.CellLocation;

public class CdmaLocation extends CellLocation
{
	private int systemId = -1;
	private int networkId = -1;
	private int baseStationId = -1;

	private static boolean objectsEqual(Object a, Object b)
	{
		return a == null ? b == null : a.equals(b);
	}
	
	public CdmaLocation()
	{
		systemId = -1;
		networkId = -1;
		baseStationId = -1;
	}
	
	public int getSystemId()
	{
		return systemId;
	}

	public int getNetworkId()
	{
		return networkId;
	}
		
	public int getBaseStationId()
	{
		return baseStationId;
	}

	@Override
	public boolean equals(Object o)
	{
		boolean res = false;
		try
		{
			CdmaLocation c = (CdmaLocation)o;
			// The cast comes before the null test, but casting null succeeds, so a null argument
			// reaches o != null and gives false; an object of another type throws
			// ClassCastException, which is caught, leaving false.
			res = o != null &&
				objectsEqual(systemId, c.systemId) &&
				objectsEqual(networkId, c.networkId) &&
				objectsEqual(baseStationId, c.baseStationId);				
		}
		catch (ClassCastException e)
		{
		}
		return res;
	}

	@Override
	public int hashCode()
	{
		// Example: ids 1, 2, 3 give (1*31+2)*31+3 = 1026.
		return (systemId * 31 + networkId) * 31 + baseStationId;
	}

	@Override
	public void setStateInvalid()
	{
		systemId = -1;
		networkId = -1;
		baseStationId = -1;
	}

	@Override
	public boolean isEmpty()
	{
		return systemId == -1 && networkId == -1 && baseStationId == -1;
	}

	@Override
	public void fillInNotifierBundle(Bundle bundle)
	{
		bundle.putInt("systemId", systemId);
		bundle.putInt("networkId", networkId);
		bundle.putInt("baseStationId", baseStationId);
	}

	@Override
	public String toString()
	{
		return "[" + systemId + "," + networkId + "," + baseStationId + "]";
	}

}
