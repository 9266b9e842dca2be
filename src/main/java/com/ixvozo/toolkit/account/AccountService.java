package com.ixvozo.toolkit.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

import com.ixvozo.toolkit.zen.ZenClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The user account (UA): logs in to an account, creating it when the server has none of that name.
 */
public class AccountService {

	public static void sendLoginRequest(Context context, AccountResponseHandler handler, String user,
			String password, boolean broadcastOnly) {
		JSONObject body = new JSONObject();
		try {
			body.put("user", user).put("password", password);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		ZenClient.loginInProgress = true;
		ZenClient.send(context, "/ua/login", null, body.toString(), handler);
	}

	/** The e-mail addresses of the device's accounts, offered in the login form. */
	public String[] getAccountSuggestions(Context context) {
		Set<String> emails = new LinkedHashSet<>();
		for (Account account : AccountManager.get(context).getAccounts()) {
			if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
				emails.add(account.name);
			}
		}
		return emails.toArray(new String[0]);
	}
}
