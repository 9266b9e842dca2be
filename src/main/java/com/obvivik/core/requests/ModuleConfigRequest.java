/*
 * Fetches the module and cloud-scan configuration. buildRequest hashes the common parameters with
 * SHA-256 and sets "mod" when that hash or the stored protocol version differs from the last
 * successful call. For a reply with "cver", handleResponse applies the settings only when cver
 * changed, then always stores protocol version 2 and the hash. paramsHash carries the hash from
 * buildRequest to handleResponse, so both must run in that order on the same instance.
 */
package com.obvivik.core.requests;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.obvivik.core.scanners.ProtectionPreferences;
import com.ixvozo.toolkit.comm.CommunicationRequest;
import com.ixvozo.toolkit.comm.RequestParameters;
import com.ixvozo.toolkit.comm.scheduling.Schedule;
import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.prefs.UiPreferences;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class ModuleConfigRequest extends CommunicationRequest
{

	/**
	 * Stays empty until buildRequest succeeds, and an empty hash is what handleResponse would
	 * store before then.
	 */
	private String paramsHash = "";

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
				// An ERROR without retry keeps res true, and nothing is saved.
				if (json.optBoolean("retry"))
				{
					res = false; // retry immediately
				}
			} else if (json.has("cver"))
			{
				// got valid module/scan config
				boolean ms, ss, is;
				int cloudScanSwitch = 0;
				
				int cver = json.optInt("cver");
				Logger.debug("new cver=" + cver);
				ProtectionPreferences prefs = new ProtectionPreferences(
						context);

				// A repeated cver skips every setting below, yet the protocol version and hash are
				// still stored.
				if (cver != prefs.getCloudScanCver())
				{
					prefs.setCloudScanCver(cver); 
					
					// Each missing flag falls back to its stored value, so a partial reply changes
					// only the flags it names.
					ms = json.has("ms") ? json.optBoolean("ms") : prefs
							.isCloudScanFlag1();
					ss = json.has("ss") ? json.optBoolean("ss") : prefs
							.isCloudScanFlag2();
					is = json.has("is") ? json.optBoolean("is") : prefs
							.isCloudScanFlag4();
					// For example, ms true, ss false and is true give 0x1|0x4 = 5.
					cloudScanSwitch = (ms ? 0x1 : 0x0)
							| (ss ? 0x2 : 0x0) 
							| (is ? 0x4: 0x0);
					
					prefs.setCloudScanSwitch(cloudScanSwitch);
					
					// bs, cd and rs overwrite their stored values only when present.
					if (json.has("bs"))
					{
						prefs.setCloudScanBs(json.optInt("bs"));
					}
					if (json.has("cd"))
					{
						prefs.setCloudScanCd(json.optBoolean("cd"));
					}
					
					if (json.has("rs"))
					{
						prefs.setEnableRescan(json.optBoolean("rs"));
					}

					// The UI switches and the components' settings that came with this config.
					JSONObject ui = json.optJSONObject("ui");
					if (ui != null)
					{
						SharedPreferences.Editor editor = UiPreferences.getPreferences(context).edit();
						for (Iterator<String> keys = ui.keys(); keys.hasNext(); )
						{
							String key = keys.next();
							Object value = ui.opt(key);
							// Booleans keep their type. Numbers are cut to int, so 2.7 becomes 2.
							// Anything else, including nested objects, is stored as its string
							// form.
							if (value instanceof Boolean)
							{
								editor.putBoolean(key, (Boolean) value);
							} else if (value instanceof Number)
							{
								editor.putInt(key, ((Number) value).intValue());
							} else
							{
								editor.putString(key, String.valueOf(value));
							}
						}
						// commit writes the UI values at once, before the config below is applied.
						editor.commit();
					}
					if (json.has("config"))
					{
						new AppOptions(context).setConfiguration(json.optJSONObject("config"));
					}
				}
				
				// config protocol version
				prefs.setCloudScanPver(2);
				// With this hash stored, the next buildRequest omits "mod" while the parameters
				// stay the same.
				prefs.setCloudScanReqParamHash(paramsHash);
			}
		}
		return res;
	}

	@Override
	public boolean buildRequest(Context context, JSONArray methods)
	{
		boolean ret = false;
		JSONObject params = new JSONObject();
		// If the common parameters cannot be added, the method returns false and leaves
		// requestParams and requestData as they were.
		if (RequestParameters.addCommonParams(context, params, false, true, false,
				true, true, false, true))
		{
			try
			{
				JSONObject data = new JSONObject();
				ProtectionPreferences prefs = new ProtectionPreferences(
						context);
				data.put("cver", prefs.getCloudScanCver()); // cver
				data.put("pver", 2);

				// Only the parameters are hashed, not the data object.
				paramsHash = DigestUtils.sha256Hex(params
						.toString().getBytes());
				// A stored version other than 2 also sets "mod", so the first call after such a
				// change is flagged as modified.
				if (prefs.getCloudScanPver() != 2 || !paramsHash.equals(prefs.getCloudScanReqParamHash()))
				{
					// the parameters were changed from the last successful call
					data.put("mod", true);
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
		return 2010;
	}

	@Override
	public boolean requiresLicense(Context context)
	{
		return false;
	}


	@Override
	public int getPriority()
	{
		return 9;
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
