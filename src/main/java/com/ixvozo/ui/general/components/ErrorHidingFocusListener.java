/*
 * Hides both the email and password error labels of the login fragment on any focus change,
 * whether focus is gained or lost.
 */
package com.ixvozo.ui.general.components;

import android.view.View;

class ErrorHidingFocusListener implements View.OnFocusChangeListener
{
    final LoginFragment fragment;

    ErrorHidingFocusListener(LoginFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onFocusChange(View v, boolean hasFocus)
    {
        // INVISIBLE keeps each label's layout space, so the fields do not shift.
        fragment.emailError.setVisibility(View.INVISIBLE);
        fragment.passwordError.setVisibility(View.INVISIBLE);
    }
}
