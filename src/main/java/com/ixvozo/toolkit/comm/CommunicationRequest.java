package com.ixvozo.toolkit.comm;

import android.content.Context;
import android.os.Message;

import com.ixvozo.toolkit.comm.scheduling.Schedule;
import com.ixvozo.toolkit.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * One request to the product's servers, run by a CommunicationManager. A request with a method name
 * whose buildArguments succeeds is a call of that method with methodArguments; any other sends the
 * requestParams and requestData that buildRequest made. A set responseFile receives the answer's body.
 */
public abstract class CommunicationRequest {

	public JSONObject requestParams;
	public JSONObject requestData;
	public File responseFile;
	public Object[] methodArguments;

	public abstract int getRequestId();

	public abstract Schedule getSchedule();

	public abstract String getMethodName();

	/** Takes the message that asks for this request; true to send it. */
	public abstract boolean handleMessage(Context context, Message msg);

	public abstract boolean buildArguments(Context context);

	/** The answer: a JSONObject (null when none came), or for a responseFile whether it was written. False to send again later. */
	public abstract boolean handleResponse(Context context, Object response);

	public abstract boolean requiresLicense(Context context);

	public boolean buildRequest(Context context, JSONArray methods) {
		return false;
	}

	public boolean isReady(Context context) {
		return true;
	}

	/** Requests of a round go out lowest first. */
	public int getPriority() {
		return 0;
	}

	public void resetParams() {
		requestParams = new JSONObject();
		requestData = new JSONObject();
	}

	/** Called when buildRequest found nothing to send. */
	public void onNoChange(Context context) {
		Logger.debug("no change for request " + getRequestId());
	}

	boolean isRegular(Context context) {
		return getSchedule() == Schedule.REGULAR;
	}

	JSONObject getParams() {
		return requestParams;
	}

	JSONObject getData() {
		return requestData;
	}
}
