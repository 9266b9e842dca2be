/*
 * Base screen for PIN entry: it inflates the keypad layout, registers itself for the keypad's PIN
 * events, shows the subclass's page title and creates the validator that subclasses use in
 * onPinEntered. It also wires the optional forgot-PIN link, which starts the recovery chain
 * through ForgotPinClickListener and PinRecoverySender, with DialogCallback showing the wait and
 * result dialogs.
 */
package com.ixvozo.pincode.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvozo.pincode.PinKeypadView;
import com.ixvozo.pincode.PinPreferences;
import com.ixvozo.pincode.PinStore;
import com.ixvozo.pincode.PinValidator;
import com.ixvozo.pincode.Resources2.Ids;
import com.ixvozo.pincode.Resources2.Layouts;
import com.ixvozo.pincode.Resources2.Strings;
import com.ixvozo.pincode.recovery.ForgotPinClickListener;
import com.ixvozo.pincode.recovery.ForgotPinListener;
import com.ixvozo.pincode.recovery.PinRecoverySender;
import com.ixvozo.pincode.recovery.RecoveryAction;
import com.ixvozo.pincode.recovery.RecoveryCallback;
import com.ixvozo.ui.general.components.WaitDialogFragment;

abstract public class PinCodeFragment extends PinFlowFragment implements PinKeypadView.OnPinChangeListener {

	protected PinKeypadView keypad;
	protected PinValidator pinValidator;
	private TextView forgotPinView;
	
	/**
	 * DialogCallback sets this and reads it back: it shows the dialog on start and dismisses it on
	 * result.
	 */
	WaitDialogFragment waitDialog;


	private RecoveryCallback createCallback()
	{
		return new DialogCallback(this);
	}

	abstract protected int getPageTitle();


	@Override
	public boolean isModal() {
		return true;
	}

	protected boolean isForgotPinAllowed() {
		return false;
	}

	protected void showWrongPin() {
		keypad.setErrorDelayed(Strings.wrong_pin);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pinValidator = new PinStore(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contents = inflater.inflate(Layouts.pin_code_fragment, container, false);
		keypad = (PinKeypadView) findView(contents, Ids.keypad);
		keypad.setOnPinChangeListener(this);
		((TextView)findView(contents, Ids.textPinTitle)).setText(getPageTitle());
		forgotPinView = (TextView) findView(contents, Ids.textForgotPIN);
		boolean showForgot = isForgotPinAllowed();
		if (showForgot) {
			// The link appears only when the subclass allows it and a recovery address is stored,
			// since PinRecoverySender mails the PIN to that address.
			if (PinPreferences.getInstance(getActivity()).hasRecoveryAddress()) {
				showForgot = true;
			}else
			{
				showForgot = false;
			}
		}
		forgotPinView.setVisibility(showForgot ? View.VISIBLE : View.GONE);
		if (showForgot) {
			RecoveryCallback callback = createCallback();
			RecoveryAction operation = new PinRecoverySender();
			// The email argument is null, and ForgotPinClickListener.onClick does not read it.
			ForgotPinListener clickListener = new ForgotPinClickListener(getActivity(), operation, callback, null);
			forgotPinView.setOnClickListener(clickListener);
		}
		return contents;
	}


}
