package com.zenrilio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.gcm.GcmController;
import com.ixvozo.toolkit.logging.Logger;
import com.obvivik.wipe.SdCardWiper;

/**
 * Runs the anti-theft commands pushed to a registered device: a push message of type "anti_theft"
 * with command "wipe" erases the SD card.
 */
public class AntiTheftComponent extends BroadcastReceiver implements ToolkitComponent {

	private final Context context;

	public AntiTheftComponent(Context context, GcmController gcmController) {
		this.context = context.getApplicationContext();
	}

	@Override
	public int getId() {
		return 15000;
	}

	@Override
	public void onStart(boolean upgrade) {
		IntentFilter filter = new IntentFilter(GcmController.ACTION_RECEIVE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.registerReceiver(this, filter, null, null, Context.RECEIVER_EXPORTED);
		} else {
			context.registerReceiver(this, filter);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("anti_theft".equals(intent.getStringExtra("type")) && "wipe".equals(intent.getStringExtra("command"))
				&& new AntiTheftState(context).isActive()) {
			final SdCardWiper wiper = new SdCardWiper(context);
			new Thread(new Runnable() {
				@Override
				public void run() {
					Logger.log("remote wipe done: " + wiper.wipe());
				}
			}).start();
		}
	}

	@Override
	public void onDestroy() {
		context.unregisterReceiver(this);
	}
}
