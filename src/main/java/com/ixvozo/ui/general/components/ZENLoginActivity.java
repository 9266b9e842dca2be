package com.ixvozo.ui.general.components;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvozo.toolkit.zen.ReportBuilder;
import com.ixvozo.toolkit.zen.api.ZenSession;
import com.ixvozo.ui.accountmanager.AccountSession;
import com.ixvozo.ui.general.drawer.ToolkitActivity;
import com.ixvozo.ui.general.R;

/**
 * The Zen login screen. After a login it stores the session and the device's account and answers the account
 * authenticator that opened it, if one did.
 */
public class ZENLoginActivity extends ToolkitActivity implements ReportBuilderHost {

	static final String EXTRA_SEND_LOGIN_BROADCAST = "send_login_broadcast";
	static final String EXTRA_POSITION = "position";
	static final String EXTRA_LOGIN_BROADCAST = "login_broadcast";
	static final String EXTRA_SOURCE = "source";

	/** sendLoginBroadcast: whether the login switches the features that follow it, such as anti-theft. */
	public static Intent createIntent(Context context, boolean sendLoginBroadcast, String source) {
		return createIntent(context, sendLoginBroadcast, 1, null, source);
	}

	/** position 0 opens the form to create an account, 1 to log in. */
	public static Intent createIntent(Context context, boolean sendLoginBroadcast, int position, Bundle loginBroadcast,
			String source) {
		return new Intent(context, ZENLoginActivity.class).putExtra(EXTRA_SEND_LOGIN_BROADCAST, sendLoginBroadcast)
				.putExtra(EXTRA_POSITION, position).putExtra(EXTRA_LOGIN_BROADCAST, loginBroadcast)
				.putExtra(EXTRA_SOURCE, source);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zen_login_activity);
		if (savedInstanceState == null) {
			showFragment(new LoginFragment(), R.id.loginContainer, "LoginFragment");
		}
	}

	@Override
	public ReportBuilder getReportBuilder() {
		return new ReportBuilder();
	}

	/** Called by the form with the extras of a successful login. */
	void onLoggedIn(Bundle result) {
		ZenSession.save(this, result);
		new AccountSession(this).addAccount(result, getIntent());
		AccountAuthenticatorResponse response = getIntent()
				.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
		if (response != null) {
			Bundle account = new Bundle();
			account.putString(AccountManager.KEY_ACCOUNT_NAME, result.getString("login_name"));
			account.putString(AccountManager.KEY_ACCOUNT_TYPE, ZenSession.ACCOUNT_TYPE);
			response.onResult(account);
		}
		setResult(RESULT_OK);
		finish();
	}
}
