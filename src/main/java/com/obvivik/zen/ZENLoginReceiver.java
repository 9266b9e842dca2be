/*
 * Keeps anti-theft enablement in step with the login state when its broadcast arrives. Logging in
 * while anti-theft is off turns it on. Logging out while it is on turns it off and also disables
 * the stored state. When the two already agree, nothing changes.
 */
package com.obvivik.zen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrilio.AntiTheftActivator;
import com.zenrilio.AntiTheftState;
import com.ixvozo.toolkit.zen.ZenUtils;

public class ZENLoginReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without this extra counts as true, so processing is skipped only when the
        // sender sets it to false.
        boolean sendBroadcast = intent.getBooleanExtra("send_login_broadcast", true);
        if (sendBroadcast) {
            boolean isUserLogged = ZenUtils.isUserLoggedIn(context);
            String activationKey = ZenUtils.getActivationKey(context);
            AntiTheftState atState = new AntiTheftState(context);
            boolean isEnabled = atState.isEnabled();
            
            if (isUserLogged && !isEnabled) {
                AntiTheftActivator.setEnabled(true, context, activationKey, null);
            } else if (!isUserLogged && isEnabled) {
                AntiTheftActivator.setEnabled(false, context, activationKey, null);                
                atState.disable(context);
            }
        }
    }
}
