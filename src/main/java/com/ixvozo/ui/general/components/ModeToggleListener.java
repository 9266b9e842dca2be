/*
 * Flips the login fragment between positions on each click: position 1 goes to 0, and any other
 * position goes to 1.
 */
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
        final int newPosition = (fragment.position == 1) ? 0 : 1;
        fragment.switchPosition(newPosition);
    }
}
