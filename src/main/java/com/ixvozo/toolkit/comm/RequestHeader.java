package com.ixvozo.toolkit.comm;

import android.content.Context;

import org.json.JSONObject;

/** A ServerTask's header: the default request parameters. */
public final class RequestHeader {

	private RequestHeader() {
	}

	public static boolean fill(Context context, JSONObject header) {
		return RequestParameters.addCommonParams(context, header, true, true, true, true, true, true, true);
	}
}
