/*
 * Fetches the scan-animation settings. buildRequest sends the common parameters plus the stored
 * cver when it is non-negative. handleResponse stores the new minimal scan time and animation flag
 * only when the returned cver differs from the stored one. An error reply asks for an immediate
 * retry only when it carries retry true.
 */
package com.obvivik.core.requests;

import android.content.Context;
import android.os.Message;

import com.obvivik.core.scanners.ProtectionPreferences;
import com.ixvozo.toolkit.comm.CommunicationRequest;
import com.ixvozo.toolkit.comm.RequestParameters;
import com.ixvozo.toolkit.comm.scheduling.Schedule;
import com.ixvozo.toolkit.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanConfigRequest extends CommunicationRequest
{

	@Override
	public boolean isReady(Context context)
	{
		return true;
	}

	@Override
	public boolean handleMessage(Context context, Message msg)
	{
		return true;
	}

	@Override
	public boolean handleResponse(Context context, Object response)
	{
		// good response
		boolean res = true;
		if (!(response instanceof JSONObject))
		{
			Logger.debug("bad response");
			res = false; // retry immediately
		} else
		{
			JSONObject json = (JSONObject) response;
			if ("ERROR".equals(json.optString("status")))
			{
				Logger.debug("got error response");
				// An ERROR without retry keeps res true and leaves the stored settings untouched.
				if (json.optBoolean("retry"))
				{
					res = false; // retry immediately
				}
			} else if (json.has("cver"))
			{
				// got valid module/scan config
				int cver = json.optInt("cver");
				Logger.debug("new cver=" + cver);
				ProtectionPreferences prefs = new ProtectionPreferences(context);
				// A repeated cver writes nothing. A new one is stored first, then any fields it
				// brings.
				if (cver != prefs.getScanAnimationCver())
				{
					prefs.setScanAnimationCver(cver);
					// Absent fields keep their previous values.
					if (json.has("minimalScanTime"))
					{
						prefs.setMinimalScanTime(json.optInt("minimalScanTime"));
					}
					if (json.has("newScanAnimation"))
					{
						prefs.setAbScanAnimation(json.optBoolean("newScanAnimation"));
					}
				}
			}
		}
		return res;
	}

	@Override
	public boolean requiresLicense(Context context)
	{
		return false;
	}

	@Override
	public boolean buildRequest(Context context, JSONArray methods)
	{
		boolean ret = false;
		JSONObject params = new JSONObject();
		// Uses the same common-parameter flags as ModuleConfigRequest.
		if (RequestParameters.addCommonParams(context, params, false,
				true, false, true, true, false, true))
		{
			try
			{
				JSONObject data = new JSONObject();
				ProtectionPreferences prefs = new ProtectionPreferences(context);
				int cver = prefs.getScanAnimationCver();
				// A negative stored cver is left out, so the data object is sent empty.
				if (cver >= 0)
				{
					data.put("cver", cver); // cver
				}
				requestParams = params;
				requestData = data;
				ret = true;
			} catch (JSONException e)
			{
				Logger.exception(e);
				ret = false;
			}
		}
		return ret;
	}

	@Override
	public int getRequestId()
	{
		return 2011;
	}

	@Override
	public int getPriority()
	{
		return 21;
	}

	@Override
	public boolean buildArguments(Context context)
	{
			return false;
	}

	@Override
	public String getMethodName()
	{
		return null;
	}

	@Override
	public void onNoChange(Context ctx)
	{
		Logger.debug("No Change");
	}
	
	@Override
	public Schedule getSchedule()
	{
		return Schedule.REGULAR;
	}
}
