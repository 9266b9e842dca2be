/*
 * Toggles whether the password field shows its text on each click, then moves the cursor to the
 * end.
 */
package com.ixvozo.ui.general.components;

import android.view.View;

class PasswordVisibilityListener implements View.OnClickListener
{
    final LoginFragment fragment;

    PasswordVisibilityListener(LoginFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        fragment.passwordVisible = !fragment.passwordVisible;
        // updatePasswordVisibility reads the flag, so it must be flipped first.
        fragment.updatePasswordVisibility();

        // Set the cursor at the end of the field.
        fragment.passwordField.setSelection(fragment.passwordField.getText().length());
    }
}
