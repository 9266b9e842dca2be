package com.ixvozo.toolkit.ccs;

import android.os.Bundle;

/**
 * A push message: its data as the push service delivered it.
 */
public class CcsMessage {

	public final Bundle data;

	public CcsMessage(Bundle data) {
		this.data = data;
	}

	public String getType() {
		return data.getString("type");
	}
}
