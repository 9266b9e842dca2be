package com.obvivik.core.observers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.logging.Logger;

/**
 * An observer that listens to changes of the SMS and MMS content
 */
public class SmsObserver extends ContentObserver {

    private final Uri[] uris;
    private Context context;

    public SmsObserver(Context context) {
        // The Handler binds to the constructing thread's looper, so this must be built on a thread
        // that has one, and onChange runs there.
        super(new Handler());

        this.context = context;
        uris = new Uri[] { Uri.parse("content://sms/"),
                Uri.parse("content://mms-sms/conversations") };
    }

    public void register() {
        ContentResolver resolver = context.getContentResolver();

        for (Uri uri : uris) {
            // Descendants are included, so changes to single messages and conversations also
            // trigger onChange; one unregister call removes both registrations.
            resolver.registerContentObserver(uri, true, this);
        }
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {

        Logger.debug("selfChange = " + selfChange);

        // report the SMS change to the event tracker
        ToolkitService.sendMessage(context, 2000, 4, null);
    }
}
