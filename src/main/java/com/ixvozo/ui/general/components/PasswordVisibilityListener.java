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
        // Toggle the password visibility.
        fragment.passwordVisible = !fragment.passwordVisible;
        // The flag must flip first so the update uses the new state.
        fragment.updatePasswordVisibility();

        // Set the cursor at the end of the field.
        fragment.passwordField.setSelection(fragment.passwordField.getText().length());
    }
}
