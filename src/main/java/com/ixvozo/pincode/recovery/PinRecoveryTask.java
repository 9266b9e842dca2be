/*
 * Server task that mails a PIN or password for recovery. Callers use the static send methods to
 * pack the address, secret, optional type and a reply Messenger into a bundle for ToolkitService.
 * onMessage unpacks the bundle into fields, buildRequest turns those fields into the JSON request,
 * and onResponse sends one true or false reply with what 3701. The fields are shared across these
 * calls, so each message overwrites the values of the one before.
 */
package com.ixvozo.pincode.recovery;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.comm.RequestHeader;
import com.ixvozo.toolkit.comm.ServerTask;
import com.ixvozo.toolkit.comm.policy.SendPolicy;
import com.ixvozo.toolkit.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PinRecoveryTask extends ServerTask {

	private Messenger replyTo;
	private String email;
	private String pinCode;
	/**
	 * With AT_PIN the secret is sent as "pin"; any other type sends it as "pwd".
	 */
	private String type = "AT_PIN";

	public static void sendCredentials(Context context, Handler messageHandler, String emailAddr, String pincode) {
		try {
			Logger.trace();
			
			Bundle data = new Bundle();

			data.putString("EmailAddress", emailAddr);
			data.putString("PinCode", pincode);
			
			// Without a handler no Messenger is attached, and onMessage then returns false.
			if (messageHandler != null) {
				Messenger messenger = new Messenger(messageHandler);
				data.putParcelable("__SAH", messenger);
			}
			ToolkitService.sendMessage(context, 4000, 73001, data);
		} catch (Exception e) {
			Logger.error(e);
		}
	}
	
	public static void sendCredentialsWithType(Context context, Handler messageHandler, String emailAddr, String pincode, String type) {
		try {
			Logger.trace();
			
			Bundle data = new Bundle();

			data.putString("EmailAddress", emailAddr);
			data.putString("PinCode", pincode);
			data.putString("Type", type);
			if (messageHandler != null) {
				Messenger messenger = new Messenger(messageHandler);
				data.putParcelable("__SAH", messenger);
			}
			ToolkitService.sendMessage(context, 4000, 73001, data);
		} catch (Exception e) {
			Logger.error(e);
		}
	}
	
	@Override
	@Deprecated
	public String getUrl() {
		return null;
	}
	
	
	@Override
	public SendPolicy getSendPolicy() {
		return SendPolicy.ASAP;
	}

	@Override
	public int getMessageId() {
		return 73001;
	}

	@Override
	public int getPriority() {
		return 10;
	}
	
	
	/** The what of the reply message. */
	int getResultWhat() {
		return 3701;
	}

	private void sendResult(boolean result)
	{
		try {
			if (replyTo != null) {
				Message msg = Message.obtain();
				msg.what = getResultWhat();
				msg.obj = result;
				replyTo.send(msg);
			}
			
		} catch (Exception e) {
			Logger.error(e);
		}
		// replyTo is cleared after sending, so a later response for the same message sends no
		// second reply.
		replyTo = null;
	}
	
	@Override
	public boolean onMessage(Context context, Message msg) {
		boolean res = false;
		if (msg == null || msg.obj == null) {
			Logger.warn("msg or msg.obj is null!!!");
		}else
		{
			email = ((Bundle)msg.obj).getString("EmailAddress");
			pinCode = ((Bundle)msg.obj).getString("PinCode");
			// The type is reset to AT_PIN when the key is absent, so a type from an earlier
			// message is not reused.
			if (((Bundle)msg.obj).containsKey("Type"))
			{
				type = ((Bundle)msg.obj).getString("Type");
			}
			else
			{
				type = "AT_PIN";
			}
			
			replyTo = (Messenger) ((Bundle)msg.obj).get("__SAH");
			
			// The message is accepted only when a reply Messenger came with it.
			res = replyTo != null;
		}
		
		return res;
		
	}

	@Override
	public boolean onResponse(Context context, Object obj) {
		if (obj instanceof JSONObject)
		{
			// A missing status reads as false.
			boolean status = ((JSONObject)obj).optBoolean("status", false);
			if (!status)
			{
				Logger.error("operation failed with bad response from server");
			}
			sendResult(status);
		}else
		{
			// A non-JSON response is a failure too, so the wait ends with a result.
			Logger.error("response from server is not JSONObject!");
			sendResult(false);
		}
		return true;
	}

	@Override
	public boolean shouldRetry(Context context) {
		return false;
	}

	@Override
	public boolean buildRequest(Context context, JSONArray array) {
		boolean res = false;
		JSONObject header;
		header = new JSONObject();
		// If the header cannot be filled, no body is built and false is returned.
		if (RequestHeader.fill(context, header))
		{
			requestHeader = header;
			JSONObject body = new JSONObject();
			try {
				body.put("type", type);
				body.put("to", email);
				// For example, with type AT_PIN and PIN 1234 the body holds type AT_PIN, to set to
				// the address, pver 1 and pin 1234.
				body.put("pver", 1);
				if (type.equals("AT_PIN")){
				    body.put("pin", pinCode);
				}
				else {
				    body.put("pwd", pinCode);
				}
				res = true;
				requestBody = body;
			} catch (JSONException e) {
				Logger.error(e);
				res = false;
			}
			
		}
		
		return res;
	}

	@Override
	public boolean isPeriodic(Context context) {
		return false;
	}	

}
