package com.ixvozo.toolkit.gcm;

import android.content.Context;

import com.ixvozo.toolkit.ToolkitComponent;

/** Component 24000: the push channel every toolkit service has. */
public class GcmController implements ToolkitComponent, CcsReceiver {

	protected final Context context;

	public GcmController(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public int getId() {
		return 24000;
	}
}
