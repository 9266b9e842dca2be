/*
 * Account authenticator for the app's single account type. addAccount reopens the app when the
 * user is already logged in and registered. It refuses with an error when an account of
 * ZenSession.ACCOUNT_TYPE already exists, and otherwise returns an intent for ZENLoginActivity
 * that carries the caller's response. getAuthToken returns a cached token or that same login
 * intent. When the framework allows account removal, local login state is cleared through
 * AccountSession; the remaining operations return null.
 */
package com.ixvozo.ui.accountmanager;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvozo.toolkit.zen.api.ZenSession;
import com.ixvozo.ui.general.LoginHelper;
import com.ixvozo.ui.general.components.ZENLoginActivity;

/**
 * Authenticator for avg zen account type. This is called automatically by android to login / logout
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {

	/**
	 * Used to reach AccountManager, LoginHelper and the package manager and to build intents; the
	 * service passes itself.
	 */
	private Context context;

	public AccountAuthenticator(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
		return null;
	}

	/**
	 * Actual addAccount initiate login activity and result.
	 */
	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
			String[] requiredFeatures, Bundle options) {
		Bundle bundle = new Bundle();
		LoginHelper loginHelper = new LoginHelper(context);

		// The user must be both logged in and registered; being only logged in falls through to
		// the account-count check.
		boolean loginStateOk = loginHelper.isLoggedIn() && loginHelper.isRegistered();
		if (loginStateOk) {
			// Skip the login process and open the app instead
			Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			bundle.putParcelable(AccountManager.KEY_INTENT, launchIntent);
		}
		// only one account is allowed on the device
		else if (AccountManager.get(context).getAccountsByType(ZenSession.ACCOUNT_TYPE).length > 0) {
			// Only one account of type com.ixvozo.avg_account_auth may exist; the caller gets an
			// error code and message instead of an intent.
			bundle.putInt(AccountManager.KEY_ERROR_CODE, 400);
			bundle.putString(AccountManager.KEY_ERROR_MESSAGE, "Only one account is allowed");
		} else {
			final Intent intent = createLoginIntent(response, accountType, authTokenType);
			bundle.putParcelable(AccountManager.KEY_INTENT, intent);
		}

		return bundle;
	}

	@Override
	public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
		return null;
	}

	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
			Bundle options) {
		AccountManager accountManager = AccountManager.get(context);

		// peekAuthToken only reads the token cached by AccountManager, so an empty or null value
		// routes the caller to the login screen instead.
		String authToken = accountManager.peekAuthToken(account, authTokenType);

		Bundle result = null;
		if (!TextUtils.isEmpty(authToken)) {
			result = new Bundle();
			result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
			result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
			result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
		} else {
			final Intent intent = createLoginIntent(response, account.type, authTokenType);
			result = new Bundle();
			result.putParcelable(AccountManager.KEY_INTENT, intent);
		}
		return result;
	}

	/**
	 * Shared by addAccount and getAuthToken, so both paths open the same login activity with the
	 * caller's AccountAuthenticatorResponse attached.
	 */
	private Intent createLoginIntent(AccountAuthenticatorResponse response, String accountType, String authTokenType) {
		Intent intent = new Intent(context, ZENLoginActivity.class);
		intent.putExtra("accountType", accountType);
		intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
		return intent;
	}

	@Override
	public String getAuthTokenLabel(String authTokenType) {
		return null;
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
			Bundle options) {
		return null;
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
		return null;
	}

	@Override
	public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response, Account account)
			throws NetworkErrorException {
		// The base implementation decides whether removal is allowed; this override only reacts to
		// its answer.
		Bundle result = super.getAccountRemovalAllowed(response, account);
		// The bundle is acted on only when it carries a direct boolean answer. A bundle with an
		// intent, which defers the decision, or one without the boolean is returned untouched.
		if (result != null && result.containsKey(AccountManager.KEY_BOOLEAN_RESULT)
				&& !result.containsKey(AccountManager.KEY_INTENT)) {
			final boolean removalAllowed = result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT);
			if (removalAllowed) {
				// Clears the login broadcast and the logged-in flag so local state matches the
				// removed account.
				AccountSession session = new AccountSession(context);
				session.clearLoginState();
			}
		}
		return result;
	}
}
