/*
 * Validates the login form when the login button is clicked. If the input passes, it shows a wait
 * dialog and starts the login loader with the form's values. The fragment holds the fields and the
 * shared state: position picks signup (0) or login, and loginArgs keeps the arguments handed to
 * the loader, which reports back to the fragment as its callbacks.
 */
package com.ixvozo.ui.general.components;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.ixvozo.toolkit.network.NetworkUtils;
import com.ixvozo.toolkit.zen.ReportBuilder;
import com.ixvozo.toolkit.zen.login.errors.ErrorType;
import com.ixvozo.ui.general.R;

import java.util.regex.Matcher;

class LoginButtonListener implements View.OnClickListener
{
    final LoginFragment fragment;

    LoginButtonListener(LoginFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        final FragmentActivity activity = fragment.getActivity();
        final Context appContext = activity.getApplicationContext();
        // Only clicks from the buttonLogin view act; any other view id does nothing.
        final int id = v.getId();
        if (id == R.id.buttonLogin)
        {
            final String email = fragment.emailField.getText().toString();
            final String password = fragment.passwordField.getText().toString();

            // Position 0 means signup and any other position means login; the flag is passed to
            // each error message.
            final boolean signup = (fragment.position == 0) ? true : false;

            final Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(email);

            // Checks run in this order and each returns on failure, so only one error shows and
            // the network is checked only for valid input. The whole text must be an address.
            if (TextUtils.isEmpty(email) || !matcher.matches())
            {
                fragment.showError(ErrorType.VERIFICATION_ERROR, appContext, signup);
                return;
            }

            // Five characters or fewer fail; exactly six passes.
            if (password.length() < 6)
            {
                fragment.showError(ErrorType.DATA_ERROR, appContext, signup);
                return;
            }

            if (!NetworkUtils.isNetworkAvailable(appContext))
            {
                fragment.showError(ErrorType.CONNECTION_ERROR, appContext, signup);
                return;
            }

            // The builder is null when the host activity does not implement ReportBuilderHost, and
            // that null is still stored in the bundle.
            final ReportBuilder reportBuilder = (activity instanceof ReportBuilderHost) ? ((ReportBuilderHost) activity).getReportBuilder() : null;

            final WaitDialogFragment waitDialog = new WaitDialogFragment();
            waitDialog.setRetainInstance(false);
            waitDialog.show(activity.getSupportFragmentManager(), "CustomWaitDialogFragment");

            // Initiate a login task and wait for the callback.
            fragment.loginArgs = new Bundle();
            fragment.loginArgs.putString("email", email);
            fragment.loginArgs.putString("password", password);
            fragment.loginArgs.putInt("position", fragment.position);
            fragment.loginArgs.putBoolean("signup", signup);

            fragment.loginArgs.putBundle("onLoginBroadcastExtra",
                    fragment.loginBroadcastExtra);

            fragment.loginArgs.putSerializable("reportBuilder", reportBuilder);

            // restartLoader with id 1 drops any earlier loader of that id, so a second click
            // starts a fresh login with the new arguments rather than reusing an old result.
            fragment.getLoaderManager().restartLoader(1, fragment.loginArgs,
                    fragment);
        }
    }
}
