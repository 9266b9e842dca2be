package com.ixvozo.ui.general.components;

import android.view.View;

class ModeToggleListener implements View.OnClickListener
{
    final LoginFragment fragment;

    ModeToggleListener(LoginFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        // Only position 1 goes back to 0; every other value goes to 1.
        final int newPosition = (fragment.position == 1) ? 0 : 1;
        fragment.switchPosition(newPosition);
    }
}
