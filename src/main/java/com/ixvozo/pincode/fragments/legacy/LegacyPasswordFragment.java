/*
 * Base screen for entering an old password. Subclasses supply the checker, created once in
 * onCreate, and the recovery action, wired to the forgot link in onCreateView together with a
 * LegacyCallback that shows the wait and result dialogs. A correct password navigates to
 * ChangePinStep2Fragment, and a wrong one clears the field and shows the error text. The keyboard
 * is shown shortly after resume and hidden on pause.
 */
package com.ixvozo.pincode.fragments.legacy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvozo.pincode.PinPreferences;
import com.ixvozo.pincode.Resources2;
import com.ixvozo.pincode.checkers.PinCodeChecker;
import com.ixvozo.pincode.fragments.ChangePinStep2Fragment;
import com.ixvozo.pincode.fragments.PinFlowFragment;
import com.ixvozo.pincode.recovery.ForgotPinClickListener;
import com.ixvozo.pincode.recovery.RecoveryAction;
import com.ixvozo.pincode.recovery.RecoveryCallback;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.components.WaitDialogFragment;

public abstract class LegacyPasswordFragment extends PinFlowFragment {
	EditText passwordField;
	TextView wrongPasswordView;
	private TextView forgotView;
	private PinCodeChecker checker;
	/**
	 * Created and shown by LegacyCallback.onStart and dismissed in its onResult, which is why it
	 * is package-private.
	 */
	WaitDialogFragment waitDialog;

	private void bindViews(View view) {
		passwordField = (EditText) findView(view, Resources2.Ids.editTextPassword);
		wrongPasswordView = (TextView) findView(view, Resources2.Ids.textWrongPassword);
		forgotView = (TextView) findView(view, Resources2.Ids.textForgot);
		
		// The forgot link is shown only when a recovery address is stored.
		if(PinPreferences.getInstance(getActivity().getApplicationContext()).hasRecoveryAddress())
			forgotView.setVisibility(View.VISIBLE);
		else
			forgotView.setVisibility(View.GONE);
		

	}

	private void setupViews(View view) {
		passwordField.addTextChangedListener(new PasswordTextWatcher(this));
		findView(view, Resources2.Ids.buttonSubmit).setOnClickListener(new LegacySubmitClickListener(this));

		RecoveryCallback callback = createCallback();
		// The recovery action is created again each time the view is created, so a subclass's
		// choice reflects the state at that moment.
		ForgotPinClickListener listener = new ForgotPinClickListener(getActivity(), createRecoveryAction(), callback, null);
		forgotView.setOnClickListener(listener);

	}

	private RecoveryCallback createCallback() {
		return new LegacyCallback(this);
	}

	/**
	 * Relies on checker having been set in onCreate, which runs before the view and its submit
	 * button exist.
	 */
	final void submitPassword() {
		String password = passwordField.getText().toString();
		if (checker.check(password)) {
			navigateTo(new ChangePinStep2Fragment());
		} else {
			passwordField.setText("");
			wrongPasswordView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public String getScreenName() {
		return "PinCodeLegacyFragment";
	}

	@Override
	public int getTitleRes() {
		return Resources2.Strings.enter_password;
	}

	protected abstract PinCodeChecker createChecker();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checker = createChecker();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(Resources2.Layouts.pin_legacy_password, container, false);
		bindViews(view);
		setupViews(view);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// If the fragment is detached the null activity throws here, and the exception is only
		// logged.
		try {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		passwordField.postDelayed(new LegacyShowKeyboardRunnable(this), 150l);
	}

	protected abstract RecoveryAction createRecoveryAction();
}
