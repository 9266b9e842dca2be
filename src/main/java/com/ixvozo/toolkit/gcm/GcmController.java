package com.ixvozo.toolkit.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.ccs.CcsMessage;
import com.ixvozo.toolkit.zen.remote.RemoteActionController;

/**
 * The push component (id 24000): receives the messages the push service delivers to this
 * application and hands them to the remote action controller.
 */
public class GcmController extends BroadcastReceiver implements ToolkitComponent, CcsReceiver {

	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	private final Context context;
	private RemoteActionController controller;

	public GcmController(Context context) {
		this.context = context.getApplicationContext();
		IntentFilter filter = new IntentFilter(ACTION_RECEIVE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			this.context.registerReceiver(this, filter, null, null, Context.RECEIVER_EXPORTED);
		} else {
			this.context.registerReceiver(this, filter);
		}
	}

	@Override
	public int getId() {
		return 24000;
	}

	@Override
	public void setController(RemoteActionController controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (controller != null && intent.getExtras() != null) {
			controller.onMessage(new CcsMessage(intent.getExtras()));
		}
	}

	@Override
	public void onDestroy() {
		context.unregisterReceiver(this);
	}
}
