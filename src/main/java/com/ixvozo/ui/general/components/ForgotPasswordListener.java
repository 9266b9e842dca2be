/*
 * Opens the lost-password web page in another app when the link is clicked, logging the click
 * first. If starting the activity throws, a long toast is shown instead.
 */
package com.ixvozo.ui.general.components;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.R;

class ForgotPasswordListener implements View.OnClickListener
{
    final LoginFragment fragment;

    ForgotPasswordListener(LoginFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        Logger.log("forgot password link clicked");

        final Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
        launchBrowser.setData(Uri.parse("https://myaccount.example/ww-en/my-account-lostpassword"));
        try
        {
            // startActivity throws when no installed app handles ACTION_VIEW for this URI, and any
            // exception here leads to the toast rather than a crash.
            fragment.startActivity(launchBrowser);
        }
        catch (Exception e)
        {
            Toast
                    .makeText(fragment.getActivity().getApplicationContext(),
                            R.string.browser_is_not_available_toast, Toast.LENGTH_LONG).show();
        }
    }
}
