package com.ixvozo.toolkit.comm;

import android.content.Context;
import android.os.Message;

import com.ixvozo.toolkit.comm.policy.SendPolicy;
import com.ixvozo.toolkit.comm.scheduling.Schedule;

import org.json.JSONObject;

/** A CommunicationRequest spelled the other way: its header and body are the request's params and data. */
public abstract class ServerTask extends CommunicationRequest {

	public JSONObject requestHeader;
	public JSONObject requestBody;

	public abstract String getUrl();

	public abstract SendPolicy getSendPolicy();

	public abstract int getMessageId();

	public abstract boolean onMessage(Context context, Message msg);

	public abstract boolean onResponse(Context context, Object response);

	public abstract boolean shouldRetry(Context context);

	public abstract boolean isPeriodic(Context context);

	@Override
	public int getRequestId() {
		return getMessageId();
	}

	@Override
	public Schedule getSchedule() {
		return getSendPolicy() == SendPolicy.REGULAR ? Schedule.REGULAR : Schedule.ASAP;
	}

	@Override
	public String getMethodName() {
		return getUrl();
	}

	@Override
	public boolean handleMessage(Context context, Message msg) {
		return onMessage(context, msg);
	}

	@Override
	public boolean buildArguments(Context context) {
		return false;
	}

	@Override
	public boolean handleResponse(Context context, Object response) {
		return onResponse(context, response) || !shouldRetry(context);
	}

	@Override
	public boolean requiresLicense(Context context) {
		return false;
	}

	@Override
	boolean isRegular(Context context) {
		return super.isRegular(context) || isPeriodic(context);
	}

	@Override
	JSONObject getParams() {
		return requestHeader;
	}

	@Override
	JSONObject getData() {
		return requestBody;
	}
}
