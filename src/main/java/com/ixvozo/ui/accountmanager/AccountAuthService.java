/*
 * Bound service that gives Android's account framework the binder of a new AccountAuthenticator on
 * each bind.
 */
package com.ixvozo.ui.accountmanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * authenticator service
 */
public class AccountAuthService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return new AccountAuthenticator(this).getIBinder();
	}

}
