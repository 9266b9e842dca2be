/*
 * Confirmation dialog for an SMS invitation, with accept and cancel buttons. Accepting hands off
 * to the callback fragment when it implements InviteAcceptedListener. Declining or cancelling
 * clears the stored invite code in UiPreferences. Button taps are tracked in Analytics.
 */
package com.obvivik.zen;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.obvivik.res.R;
import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.ui.general.UiPreferences;
import com.ixvozo.ui.general.dialog.BaseDialogFragment;

public class ZenInviteDialog extends BaseDialogFragment {

    @Override
    public String getDialogTag() {
        return "ZenInviteDialog";
    }

    @Override
    public int getTitleTextId() {
        return R.string.zen_invite_sms_dialog_title;
    }

    @Override
    public String getMessageText() {
        return getString(R.string.zen_invite_sms_dialog_body);
    }

    @Override
    public int getPositiveButtonTextId() {
        return R.string.zen_invite_sms_dialog_accept;
    }

    @Override
    public int getNegativeButtonTextId() {
        return R.string.cancel;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press or outside touch also clears the stored code, but unlike the negative
        // button it sends no analytics event.
        new UiPreferences(getActivity())
                .setZenInviteCode("");
    }

    @Override
    protected boolean onPositiveClick() {
        Fragment fragment = getCallbackFragment();
        // Without a listener fragment, accepting does nothing, not even tracking, and the stored
        // code is kept.
        if (fragment instanceof InviteAcceptedListener) {
            ((InviteAcceptedListener) fragment).onInviteAccepted();
            Analytics.trackEvent(getActivity(),
                    "SMS Invite", "dialog_yes", "tap", 0);
        }
        return true;
    }

    @Override
    protected boolean onNegativeClick() {
        new UiPreferences(getActivity())
                .setZenInviteCode("");
        Analytics.trackEvent(getActivity(),
                "SMS Invite", "dialog_no", "tap", 0);
        return true;
    }

    /**
     * Callback interface for when this Dialog's positive button is selected.
     */
    public static interface InviteAcceptedListener {
        /**
         * Method which should perform the necessary actions once the Dialog's
         * positive button selected.
         */
        void onInviteAccepted();
    }

}
