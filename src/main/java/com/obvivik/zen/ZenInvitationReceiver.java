/*
 * Watches incoming SMS for invitations and watches login broadcasts. For an SMS, when invites may
 * be shown, each message containing the marker phrase is searched for a nine-character code after
 * the first ": ". The code is stored in UiPreferences and announced by a notification that opens
 * the landing activity. A login broadcast cancels that notification once the user is registered.
 * onInvitationShown marks the invite as shown, so canShowInvite refuses later ones.
 */
package com.obvivik.zen;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.obvivik.res.R;
import com.obvivik.ui.AntivirusLandingActivity;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.toolkit.zen.ZenUtils;
import com.ixvozo.ui.general.UiPreferences;
import com.ixvozo.ui.general.notification.NotificationBuilder;
import com.ixvozo.utils.SmsParser;

/**
 * Zen invitation receiver which captures the following events:
 *      - Incoming text messages: looks for invite code.
 *      - log-in into Zen account: clears pending invite notification.
 */
public class ZenInvitationReceiver extends BroadcastReceiver {
    /**
     * One id is used for both showing and cancelling, so a new invite replaces the earlier
     * notification and every cancel path reaches it.
     */
    private static final int ZEN_INVITE_NOTIFICATION_ID = 75327;

    public static void cancelNotification(Context context) {
        NotificationManagerCompat.from(context).cancel(ZEN_INVITE_NOTIFICATION_ID);
    }

    /**
     * The landing screen shows the invitation: it is not offered again, and its notification goes.
     */
    public static void onInvitationShown(Context context) {
        new UiPreferences(context).setZenInviteShown(true);
        cancelNotification(context);
    }

    /**
     * Inspects the SMS intent for an invitation code.
     *
     * @param intent SMS intent.
     */
    private void handleSmsIntent(Context context, Intent intent) {
        // The gating check runs once per intent, before any message is parsed.
        if (canShowInvite(context)) {
            // Each parsed message is checked on its own. Several invites in one intent each cancel
            // and re-post the notification under the same id, so only the last one stays visible.
            for (SmsParser.SmsDetails smsDetails : SmsParser.parse(intent)) {
                String message = smsDetails.body;
                if (isZenInvite(message)) {
                    String invitationCode = extractInviteCode(message);
                    // An empty code means extraction failed, so no notification is posted.
                    if (!TextUtils.isEmpty(invitationCode)) {
                        showInviteNotification(context, invitationCode);
                    }
                }
            }
        }
    }

    private void showInviteNotification(Context context, String invitationCode) {
        // Store the invite code.
        UiPreferences uiPreferences = new UiPreferences(context);
        uiPreferences.setZenInviteCode(invitationCode);

        // Cancel previous notifications.
        cancelNotification(context);

        Bundle extras = new Bundle(1);
        extras.putString("EXTRA_NOTIFICATION_FROM", "zen_sms_invite");
        extras.putBoolean("show_zen_invite_dialog", true);

        int appName = R.string.app_name;
        int notificationTitle = R.string.zen_invite_sms_notification_title;

        // Posted with CLEAR_TOP, so an existing landing activity is reused and the activities
        // above it are closed. Auto-cancel removes the notification when it is tapped.
        new NotificationBuilder(context, ZEN_INVITE_NOTIFICATION_ID)
                .setTicker(appName)
                .setTitle(appName)
                .setText(notificationTitle)
                .setSmallIcon(R.drawable.avg_icon)
                .setIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .setNotificationFlags(Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE)
                .setTarget(AntivirusLandingActivity.class, "MAIN_FRAGMENT_PLACEHOLDER")
                .setExtras(extras)
                .show();

    }

    private boolean isZenInvite(String message) {
        // A null or empty body never counts as an invite.
        return !TextUtils.isEmpty(message) && message.contains("AVG Zen");
    }

    /**
     * Takes the nine characters right after the first ": ". For "Code: ABCD12345 now" the
     * delimiter is at index 4, the code spans 6 to 15 and the result is "ABCD12345". If no
     * delimiter exists, or fewer than nine characters follow it, the result is "". In the second
     * case substring throws and the error is logged.
     */
    private String extractInviteCode(String message) {
        String inviteCode = "";
        try {
            String delimiter = ": ";
            int codePositionStart = message.indexOf(delimiter);
            if (codePositionStart > -1) {
                codePositionStart +=  delimiter.length();
                int codePositionEnd = codePositionStart + 9;
                inviteCode = message.substring(codePositionStart, codePositionEnd);
            }
        } catch (Exception e) {
            Logger.log("Error trying to parse Zen Invitation code");
        }
        return inviteCode;
    }

    private void handleLoginBroadcast(Context context) {
        // The notification is cleared only once registration is confirmed. A login broadcast for
        // an unregistered user leaves it in place.
        if (ZenUtils.isRegistered(context)) {
            cancelNotification(context);
        }
    }

    private boolean canShowInvite(Context context) {
        UiPreferences uiPreferences = new UiPreferences(context);
        // All four conditions must hold: invites are supported, the user is not registered, and
        // the invite was neither dismissed nor already shown.
        return ZenUtils.isInviteSupported(context) && !ZenUtils.isRegistered(context)
                && !uiPreferences.isZenInviteDismissed() && !uiPreferences.isZenInviteShown();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored.
        if ("com.ixvozo.zen.loginreceiver".equals(action)) {
            handleLoginBroadcast(context);
        } else if ("android.provider.Telephony.SMS_RECEIVED".equals(action)) {
            handleSmsIntent(context, intent);
        }
    }

}
