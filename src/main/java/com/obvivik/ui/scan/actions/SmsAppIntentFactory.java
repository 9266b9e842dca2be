/*
 * Builds an Intent that opens the device's SMS app, or returns null when none can be found. The
 * lookup method is chosen by platform level.
 */
package com.obvivik.ui.scan.actions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public class SmsAppIntentFactory {

    private Context appContext;
    
    public SmsAppIntentFactory(Context context){
        // Only the application context is kept, so the factory does not hold on to the passed-in
        // context.
        this.appContext = context.getApplicationContext();
    }
    
    @SuppressLint("InlinedApi")
    public Intent createDefaultSmsIntent() {
        // SMS app package name as from kitkat
        String smsAppName;

        // From KitKat on, the default SMS package is read from secure settings and its launch
        // intent is returned. getLaunchIntentForPackage also returns null if that package has no
        // launchable activity.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            smsAppName = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.SMS_DEFAULT_APPLICATION);
            // no default SMS app is set
            if (smsAppName == null)
                return null;
            return appContext.getPackageManager().getLaunchIntentForPackage(smsAppName);
        }
        else
        {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
            mainIntent.setType("vnd.android-dir/mms-sms");

            // On older releases, a MAIN intent typed for the SMS/MMS directory is returned only if
            // at least one activity resolves it.
            if (appContext.getPackageManager().queryIntentActivities(mainIntent, 0).size() > 0)
                return mainIntent;
            else
                return null;
        }
    }
}
