package com.ixvozo.ui.general.components;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvozo.toolkit.zen.ReportBuilder;
import com.ixvozo.toolkit.zen.ZenConfig;
import com.ixvozo.toolkit.zen.api.ZenSession;
import com.ixvozo.toolkit.zen.login.errors.ErrorType;
import com.ixvozo.ui.general.R;
import com.ixvozo.ui.general.drawer.ToolkitServiceActivity;

/**
 * The Zen login form: e-mail, password and a switch between creating an account (position 0) and logging in
 * (position 1). The login runs in a LoginLoader.
 */
public class LoginFragment extends Fragment implements LoaderManager.LoaderCallbacks<LoginLoader.LoginResult> {

	EditText emailField;
	EditText passwordField;
	View emailError;
	View passwordError;
	int position;
	boolean passwordVisible;
	Bundle loginArgs;
	Bundle loginBroadcastExtra;

	private boolean sendLoginBroadcast;
	private String source;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_account_login_fragment, container, false);
		android.content.Intent intent = getActivity().getIntent();
		sendLoginBroadcast = intent.getBooleanExtra(ZENLoginActivity.EXTRA_SEND_LOGIN_BROADCAST, true);
		source = intent.getStringExtra(ZENLoginActivity.EXTRA_SOURCE);
		Bundle broadcast = intent.getBundleExtra(ZENLoginActivity.EXTRA_LOGIN_BROADCAST);
		loginBroadcastExtra = broadcast != null ? new Bundle(broadcast) : new Bundle();
		loginBroadcastExtra.putBoolean(ZENLoginActivity.EXTRA_SEND_LOGIN_BROADCAST, sendLoginBroadcast);

		emailField = view.findViewById(R.id.editTextEmail);
		passwordField = view.findViewById(R.id.editTextPassword);
		emailError = view.findViewById(R.id.editTextEmailErrorText);
		passwordError = view.findViewById(R.id.editTextPasswordErrorText);
		ErrorHidingFocusListener errorHider = new ErrorHidingFocusListener(this);
		emailField.setOnFocusChangeListener(errorHider);
		passwordField.setOnFocusChangeListener(errorHider);
		view.findViewById(R.id.buttonLogin).setOnClickListener(new LoginButtonListener(this));
		view.findViewById(R.id.changeFormLink).setOnClickListener(new ModeToggleListener(this));
		view.findViewById(R.id.buttonShowPassword).setOnClickListener(new PasswordVisibilityListener(this));
		view.findViewById(R.id.textViewForgotPassword).setOnClickListener(new ForgotPasswordListener(this));
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		switchPosition(getActivity().getIntent().getIntExtra(ZENLoginActivity.EXTRA_POSITION, 1));
		updatePasswordVisibility();
		((ToolkitServiceActivity) getActivity()).runWhenBound(new BinderReadyCallback(this));
	}

	/** Offers the device's e-mail addresses in the e-mail field. */
	void showAccounts(View view, String[] accounts) {
		if (view != null && accounts.length > 0) {
			((AutoCompleteTextView) emailField).setAdapter(
					new ArrayAdapter<>(view.getContext(), android.R.layout.simple_dropdown_item_1line, accounts));
		}
	}

	void showError(ErrorType error, Context context, boolean signup) {
		switch (error) {
			case VERIFICATION_ERROR:
				((TextView) emailError).setText(signup ? R.string.zen_error_email : R.string.zen_error_login);
				emailError.setVisibility(View.VISIBLE);
				break;
			case DATA_ERROR:
				((TextView) passwordError).setText(R.string.zen_error_password);
				passwordError.setVisibility(View.VISIBLE);
				break;
			default:
				Toast.makeText(context, R.string.connection_error, Toast.LENGTH_LONG).show();
		}
	}

	void switchPosition(int newPosition) {
		position = newPosition;
		View view = getView();
		boolean signup = position == 0;
		getActivity().setTitle(signup ? R.string.zen_create_account : R.string.zen_log_in);
		((Button) view.findViewById(R.id.buttonLogin)).setText(signup ? R.string.zen_create_account : R.string.zen_log_in);
		((TextView) view.findViewById(R.id.changeFormLink)).setText(signup ? R.string.zen_have_account : R.string.zen_new_account);
		passwordField.setHint(signup ? R.string.zen_create_account_password : R.string.zen_login_password);
		emailError.setVisibility(View.INVISIBLE);
		passwordError.setVisibility(View.INVISIBLE);
	}

	void updatePasswordVisibility() {
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT | (passwordVisible
				? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
	}

	@Override
	public Loader<LoginLoader.LoginResult> onCreateLoader(int id, Bundle args) {
		return new LoginLoader(getActivity(), args.getString("email"), args.getString("password"),
				args.getInt("position"), sendLoginBroadcast, args.getBundle("onLoginBroadcastExtra"),
				new ZenConfig((ReportBuilder) args.getSerializable("reportBuilder")), source);
	}

	@Override
	public void onLoadFinished(Loader<LoginLoader.LoginResult> loader, LoginLoader.LoginResult result) {
		Fragment wait = getFragmentManager().findFragmentByTag("CustomWaitDialogFragment");
		if (wait instanceof DialogFragment) {
			((DialogFragment) wait).dismissAllowingStateLoss();
		}
		if (result.success) {
			((ZENLoginActivity) getActivity()).onLoggedIn(result.extras);
		} else {
			// The server refused the e-mail or password, or could not give an answer.
			boolean refused = result.status == ZenSession.Status.UNAUTHORIZED
					|| result.status == ZenSession.Status.VERIFICATION_ERROR;
			showError(refused ? ErrorType.VERIFICATION_ERROR : ErrorType.CONNECTION_ERROR, getActivity(), position == 0);
		}
	}

	@Override
	public void onLoaderReset(Loader<LoginLoader.LoginResult> loader) {
	}
}
