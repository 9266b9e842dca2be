/*
 * Builds and handles the analytics request that reports screen traits, an optional test group,
 * telephony identifiers and the advertising id, then acts on the server reply. buildParameters
 * fills requestParams and requestData. buildRequest builds them only when requestParams is still
 * null and otherwise reuses them, while handleMessage always rebuilds them. handleResponse may
 * open an update dialog and sends a toolkit message for action 1. On a reply with status true it
 * stores a CRC32 of what was sent through ProtectionPreferences. computeChecksum uses the checksum
 * field and request fields that buildParameters sets, so a build must come before any response.
 */
package com.obvivik.core.requests;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.permissions.Permission;
import com.obvivik.ui.versionUpdate.VersionUpdateDialog;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.comm.CommunicationRequest;
import com.ixvozo.toolkit.comm.RequestParameters;
import com.ixvozo.toolkit.comm.scheduling.Schedule;
import com.ixvozo.toolkit.license.LicenseStore;
import com.ixvozo.toolkit.logging.Logger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsRequests
{
	public static class AnalyticsRequest extends CommunicationRequest
    {
    	/**
    	 * Created anew by each buildParameters call and reset after each computeChecksum, so one
    	 * value never carries into the next.
    	 */
    	private CRC32 checksum;
    	private ProtectionPreferences settings;

    	@Override
    	public int getRequestId()
		{
			// The same id 2008 is used as msg.what by DailyRequestManager to trigger this request.
			return 2008;
		}
    	
    	/**
    	 * Returns false below HONEYCOMB and true from HONEYCOMB up to but not including
    	 * HONEYCOMB_MR2. From MR2 on it is true when the smallest width is at least 600dp, so 600
    	 * gives true and 360 gives false. Any Throwable while reading the field logs a warning and
    	 * yields false.
    	 */
    	@SuppressLint("NewApi")
		private static boolean isTablet(Configuration config)
    	{
    	    // Detect the tablet size in a panal-size element agnostic way
        	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        		return false;
        	
        	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2)
            	return true;
        	
        	try {
        		return config.smallestScreenWidthDp >= 600;
        	} catch (Throwable e) {
        		Logger.warning("Device not supporting context.getResources().getConfiguration(). Due to that we know that it is not a Tablet.");
        	}
        	
        	return false;
        }

		@Override
		public boolean handleResponse(Context context, Object response)
		{
			if (!(response instanceof JSONObject))
				Logger.error("returned unsupported type");
			else
			{
				JSONObject json = (JSONObject)response;

				// A newer revision of the program, named with the url of its APK, is offered to the user.
				try {
					// A missing "revision" reads as 0 through optInt, so it never exceeds a
					// non-negative versionCode. FLAG_ACTIVITY_NEW_TASK is needed because the
					// context passed in need not be an Activity.
					if (json.has("url") && json.optInt("revision") > context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode) {
						context.startActivity(new Intent(context, VersionUpdateDialog.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
								.putExtra("url", json.optString("url")).putExtra("revision", json.optInt("revision")));
					}
				} catch (PackageManager.NameNotFoundException e) {
					Logger.exception(e);
				}
								
				JSONArray actions = json.optJSONArray("actions");

				if (actions != null) {
					int length = actions.length();
					// Actions run in list order, and an entry that cannot be read as an int logs
					// and moves on to the next.
					for (int i = 0; i < length; i++) {
						try {
							switch (actions.getInt(i)) {
							case 1:

								ToolkitService.sendMessage(
										context,
										19000,
										19002,
										null);

								// Returning here skips any later actions and the status check
								// below, so no checksum is saved on this path.
								return true;
							default:
								Logger.warning("got an unknown action: "
										+ actions.getInt(i));
								break;
							}
						} catch (JSONException e) {
							Logger.exception(e);
						}
					}
				}
				
				// An absent status defaults to false, so only an explicit true stores the
				// checksum.
				boolean updateStatus = json.optBoolean("status", false);
				if (updateStatus)
				{
					Logger.debug("call finished successfully. saving used parameters");
					new ProtectionPreferences(context).setDeviceControlLastFeatureParams(computeChecksum());
				}
			}
			
			return true;
		}

		@Override
		public boolean handleMessage(Context context, Message msg) 
		{
			return buildParameters(context);
		}
		
		@Override
		public boolean buildRequest(Context context, JSONArray methods)
		{
			// When parameters already exist, they are sent as built earlier without being
			// refreshed.
			return requestParams == null ? buildParameters(context) : true;
		}
		
		@SuppressLint("NewApi")
		private boolean buildParameters(Context context)
		{
			// resetParams is called before defaults are added, so each build starts from fresh
			// parameters.
			checksum = new CRC32();
			resetParams();
			
			settings = new ProtectionPreferences(context);
			RequestParameters.addDefaultParams(context, requestParams);
			

			// get the DPI level
			Configuration conf = context.getResources().getConfiguration();

			try {
				requestParams.put("dpi",
						context.getResources().getDisplayMetrics().density);
				requestParams.put("tablet", isTablet(conf));

				String testGroup = getTestGroup(context);
				// The test group is added only when it is neither null nor empty.
				if (testGroup != null && testGroup.length() != 0) {
					requestParams.put("testGroup", testGroup);
				}

				// The "sw" field is added only from HONEYCOMB_MR2 on, matching the version check
				// in isTablet.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
					requestParams.put("sw", conf.smallestScreenWidthDp);
				}
				
			} catch (JSONException e) {
				Logger.exception(e);
				// A JSON failure ends the build with false before requestData is touched.
				return false;
			}
			
			// device and network details
			JSONObject data = new JSONObject();
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// The phone type is read whether or not the permission is granted. Only the
			// identifiers below need it.
			int telType = telephonyManager.getPhoneType();
            try 
            {
                    data.put("pver", 1);

                    // The identifiers are read only when READ_PHONE_STATE is granted, and each is
                    // added only when it is non-null.
                    if (Permission.READ_PHONE_STATE.isGranted(context)) {
                            String simSerial = telephonyManager.getSimSerialNumber();
                            String imei = telephonyManager.getDeviceId();
                            
                            if (simSerial != null)
                            	data.put("imsi", simSerial);
                            
                            if (imei != null)
                            	data.put("imei", imei);
                    }
                    
                    // Maps GSM, CDMA and SIP to their names. Any other phone type, such as none,
                    // is sent as an empty string.
                    data.put("telType", telType == TelephonyManager.PHONE_TYPE_GSM ? "GSM" : 
                    	telType == TelephonyManager.PHONE_TYPE_CDMA ? "CDMA" :
                    		telType == TelephonyManager.PHONE_TYPE_SIP ? "SIP" : "");

					data.put("licId", new LicenseStore(context).getLicenseId());
		
                    // Adding adid if it is valid
					final String advertisingIdStr = getAdvertisingId(context);
                    if (!TextUtils.isEmpty(advertisingIdStr)) {
                            data.put("adid", advertisingIdStr);
                    }
                    
                    // requestData is replaced only after every field was put without error.
                    requestData = data;
            } catch (JSONException e) {
                    Logger.exception(e);
                    return false;
            }

            Logger.debug("parameters have changed. sending request");
            return true;
		}

		/**
		 * Computes a CRC32 over the parameter string followed by the data string. It then resets
		 * the checksum so the next call starts from zero, and returns the value.
		 */
		private long computeChecksum()
		{
			checksum.update((requestParams.toString() + requestData.toString()).getBytes());
			long val = checksum.getValue();
			checksum.reset();
			return val;
		}
		
		/**
		 * Reads "analytics_const" from the "ui_configurations_prefs" file and returns null when
		 * the key is absent.
		 */
		private String getTestGroup(Context context)
		{
			String testGroup = null;
			SharedPreferences prefs = context.getSharedPreferences("ui_configurations_prefs", Context.MODE_PRIVATE);
			if (prefs != null)
			{
				testGroup = prefs.getString("analytics_const", null);
			}
			
			return testGroup;
		}

		@Override
		public void onNoChange(Context context)
		{
			super.onNoChange(context);
		}

		@Override
		public String getMethodName()
		{
			return null;
		}

		@Override
		public boolean requiresLicense(Context ctx)
		{
			return false;
		}

		@Override
		public boolean buildArguments(Context ctx)
		{
			return true;
		}

		/**
		 * Every failure is logged and leaves adInfo null. The method returns an empty string when
		 * there is no info or when limit ad tracking is on, and buildParameters then omits "adid".
		 */
		public String getAdvertisingId(Context ctx)
		{
			AdvertisingIdClient.Info adInfo = null;
			try
			{
				adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
			}
			catch (IOException e)
			{
				Logger.exception(e);
			}
			catch (GooglePlayServicesNotAvailableException e)
			{
				Logger.exception(e);
			} 
			catch (IllegalStateException e)
			{
				Logger.exception(e);
			} 
			catch (GooglePlayServicesRepairableException e)
			{
				Logger.exception(e);
			} 
			catch (Exception e)
			{
				Logger.exception(e);
			}

			return adInfo != null && !adInfo.isLimitAdTrackingEnabled() ? adInfo.getId() : "";
		}

		@Override
		public Schedule getSchedule()
		{
			return Schedule.ASAP;
		}

		@Override
		public int getPriority()
		{
			return 11;
		}
    }
}
