package com.obvivik.applocker;

import android.view.View;

import com.ixvozo.ui.general.fragment.MenuHostFragment;

/**
 * A PIN screen typed into a text field; ShowKeyboardTask, ClickDelegateListener and NoOpClickableSpan serve it.
 */
abstract class PinEntryFragment extends MenuHostFragment
{
	View inputView;

	abstract void handleClick();
}
