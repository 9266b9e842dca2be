/*
 * Handles battery broadcasts according to a mode fixed at construction. Mode 0 posts the intent to
 * the handler. Mode 1 stores a changed, valid health value, reports an event and forwards the
 * extras. Mode 2 only forwards the extras. Any other mode does nothing.
 */
package com.obvivik.tuneup.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;

import com.obvivik.tuneup.TuneUpSettings;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.zen.events.ZenEventReporter;

public class BatteryStateReceiver extends BroadcastReceiver {

  private Handler handler;
  /**
   * Only 0, 1 and 2 are acted on.
   */
  private int mode;
  
  public BatteryStateReceiver(int mode) {
    this.mode = mode;
    handler = null;
  }

  public void setHandler(Handler handler) {
    this.handler = handler;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    switch (mode) {
    // Nothing is sent while no handler is set.
    case 0 /* Periodic battery state update*/: 
      if ( handler != null)
      {
        Message msg = Message.obtain();
        msg.obj = intent;
        handler.sendMessage(msg);
      }
      break;
    case 1 /* Battery health change*/: 
      TuneUpSettings settings = new TuneUpSettings(context);
      // -1 marks a missing extra, which is never stored.
      int newHealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
      int oldHealth = settings.getBatteryHealth();
      // Was the old health changed? You bet! Is the new health valid? You bet!
      if (-1 != newHealth && oldHealth != newHealth) {
        settings.setBatteryHealth(newHealth);
        ZenEventReporter.report(context, "BatteryHealthChange");
      }
      // The extras are forwarded with code 3 whether or not the health changed. Mode 2 uses code
      // 7.
      ToolkitService.sendMessage(context, 11000, 3, intent.getExtras());
      break;
    case 2 /* Forward the battery event extras*/:
      ToolkitService.sendMessage(context, 11000, 7, intent.getExtras());
      break;
    }
  }
}
