/*
 * Stand-in: the push service (Google Cloud Messaging). It hands a message to the program as the push service
 * does, as the broadcast com.google.android.c2dm.intent.RECEIVE with the message's data as extras.
 */
package stubs.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class PushStandIn {

    private PushStandIn() {
    }

    public static void deliver(Context context, Bundle data) {
        context.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.getPackageName())
                .putExtras(data));
    }
}
