/*
 * Screen in the PIN flow that collects a recovery email. The view is inflated, bound, given a
 * tappable login link and listeners, and prefilled with the stored address. Save, keyboard Done, a
 * successful login result and the skip menu item all end in proceed(), which shows the
 * congratulations screen or finishes the flow depending on the creation argument. The keyboard is
 * shown shortly after resume and hidden on pause.
 */
package com.ixvozo.pincode.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvozo.pincode.PinPreferences;
import com.ixvozo.pincode.Resources2;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.toolkit.zen.ZenUtils;
import com.ixvozo.ui.general.components.ZENLoginActivity;
import com.ixvozo.ui.general.drawer.BaseActivity;

public class EnterEmailFragment extends PinFlowFragment {
	/**
	 * These three views are package-private because the separate listener and runnable classes
	 * reach into them; they stay null until onCreateView binds them.
	 */
	Button saveButton;
	EditText emailField;
	View invalidEmailView;
	/**
	 * Read from the arguments in onCreate and used by proceed() to pick the next step.
	 */
	private boolean showCongrats;

	/**
	 * The flag goes into the arguments bundle rather than a field so it survives fragment
	 * re-creation; onCreate reads it back.
	 */
	public static EnterEmailFragment newInstance(boolean showCongrats) {
		EnterEmailFragment fragment = new EnterEmailFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("EXTRA_SHOW_CONGRATS",showCongrats);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void bindViews(View view) {
		emailField = (EditText) findView(view, Resources2.Ids.editTextEmail);
		saveButton = (Button) findView(view, Resources2.Ids.buttonSaveEmail);
		invalidEmailView = findView(view, Resources2.Ids.textInvalidEmail);
	}

	private void setupLoginLink(View view) {
		TextView textView = (TextView) findView(view, Resources2.Ids.textMyAccountLogin);
		String segment1 = getString(Resources2.Strings.pin_enter_email_myaccount_segment_1);
		String segment2 = getString(Resources2.Strings.pin_enter_email_myaccount_segment_2);

		SpannableString spannableString = new SpannableString(segment1 + segment2);
		// The span starts at segment1's length and ends at the full length, so only segment2 is
		// clickable; segments of 10 and 5 characters give the range 10 to 15.
		spannableString.setSpan(new EmailLinkSpan(this), segment1.length(), spannableString.length(), 0);

		// Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(spannableString, TextView.BufferType.SPANNABLE);
	}

	void openLogin(boolean fromLink) {
		Bundle extra = new Bundle();
		BaseActivity.launchingExternalActivity = true;
		String jwtoken = getLoginExtra();
		Intent intent = ZENLoginActivity.createIntent(getActivity(), false, 0, extra, jwtoken);
		// Request code 129 marks a launch from the link and 128 any other; onActivityResult treats
		// both the same.
		if (fromLink) {
			startActivityForResult(intent, 129);
		} else
			startActivityForResult(intent, 128);
	}

	private String getLoginExtra() {
		return "";
	}

	@Override
	public String getScreenName() {
		return "PinCodeEnterEmailFragment";
	}

	private void setupListeners() {
		saveButton.setOnClickListener(new EmailSaveClickListener(this));
		emailField.addTextChangedListener(new EmailTextWatcher(this));
		emailField.setOnEditorActionListener(new EmailEditorActionListener(this));
	}

	@Override
	public int getTitleRes() {
		return Resources2.Strings.create_pin_fragment_title;
	}

	@Override
	public boolean isBackAllowed() {
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful login from either request code, the account's email becomes the
		// recovery address, replacing anything typed.
		if ((requestCode == 129 || requestCode == 128) && resultCode == Activity.RESULT_OK) {
			Activity activity = getActivity();
			PinPreferences.getInstance(activity).setRecoveryAddress(ZenUtils.getAccountEmail(activity));
			proceed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// With no arguments showCongrats stays false, so proceed() finishes the flow.
		if (getArguments() != null)
			showCongrats = getArguments().getBoolean("EXTRA_SHOW_CONGRATS", false);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(Resources2.Menus.pin_enter_email, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(Resources2.Layouts.pin_enter_email, container, false);
		bindViews(view);
		setupLoginLink(view);
		setupListeners();
		// Listeners are attached before this, so the text watcher also sees the prefilled text.
		emailField.setText(PinPreferences.getInstance(getActivity()).getRecoveryAddress());
		return view;
	}

	final void proceed() {
		if (showCongrats)
			navigateTo(new PinCongratsFragment());
		else
			finishFlow();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		if (item.getItemId() == Resources2.Ids.menu_item_skip) {
			// Skipping writes the recovery address without any validation before moving on.
			PinPreferences.getInstance(getActivity()).setRecoveryAddress("");
			proceed();
			handled = true;
		} else
			handled = super.onOptionsItemSelected(item);
		return handled;
	}

	@Override
	public void onPause() {
		super.onPause();
		// If the fragment is detached getActivity() is null; the resulting exception is only
		// logged.
		try {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posted on the field with a 150 ms delay, so it runs after onResume has returned.
		emailField.postDelayed(new EmailShowKeyboardRunnable(this), 150l);
	}
}
