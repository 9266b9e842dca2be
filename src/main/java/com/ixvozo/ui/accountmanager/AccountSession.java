/*
 * Records a finished login. addAccount registers an account of ZenSession.ACCOUNT_TYPE with the
 * result bundle as its user data, then onLoginComplete stores the login broadcast, notifies
 * SessionManager and marks the session logged in. clearLoginState resets the broadcast and the
 * logged-in flag.
 */
package com.ixvozo.ui.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvozo.toolkit.session.SessionManager;
import com.ixvozo.toolkit.zen.api.ZenSession;

/**
 * Stores the account and the login state once the login activity has finished.
 */
public class AccountSession {
	
	private Bundle extras = null;
	private final Context context;
	
	public AccountSession(Context context){
		this(context, null);
	}
	
	public AccountSession(Context context, Bundle extras){
		this.extras = extras;
		this.context = context;
	}
	
	public void clearLoginState(){
		ZenSession.setLoginBroadcast(context, (Bundle) null);
		ZenSession.setLoggedIn(context, false);
		
	}

	public final void setExtras(Bundle extras) {
		this.extras = extras;
	}
	
	public void addAccount(Bundle result, Intent data){
		// A joined login takes the account name from "joined_login_name", any other login from
		// "login_name".
		boolean isJoin = result.getBoolean("extra_joined");
		String accountName = result.getString(isJoin? "joined_login_name" : "login_name");
		Account account = new Account(accountName, ZenSession.ACCOUNT_TYPE);

		AccountManager accountManager = AccountManager.get(context);
		// No password is stored; the whole result bundle becomes the account's user data.
		accountManager.addAccountExplicitly(account, null, result);
		
		setExtras(data.getExtras());
		onLoginComplete(result);
	}
	
	public void onLoginComplete(Bundle result){
		Context appCtx = context.getApplicationContext();
		Bundle loginCompleteBroadcast = result.getBundle("extra_login_broadcast");
		// All three steps use the application context, and SessionManager.onLoggedIn runs before
		// the logged-in flag is set to true.
		ZenSession.setLoginBroadcast(appCtx, loginCompleteBroadcast);
		SessionManager.onLoggedIn(appCtx);
		ZenSession.setLoggedIn(appCtx, true);
	}
	
}
