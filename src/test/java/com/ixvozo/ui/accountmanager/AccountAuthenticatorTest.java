package com.ixvozo.ui.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.ixvozo.toolkit.zen.ZenUtils;
import com.ixvozo.toolkit.zen.api.ZenSession;
import com.ixvozo.ui.general.components.ZENLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountAuthenticatorTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void addingTheAccountOpensTheLoginAndRemovingItLogsOut() throws Exception {
		List<ResolveInfo> services = app.getPackageManager()
				.queryIntentServices(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName()), 0);
		assertEquals(AccountAuthService.class.getName(), services.get(0).serviceInfo.name);
		AccountAuthService service = Robolectric.setupService(AccountAuthService.class);
		AccountAuthenticator authenticator = new AccountAuthenticator(service);

		Bundle answer = authenticator.addAccount(null, ZenSession.ACCOUNT_TYPE, null, null, null);
		Intent login = answer.getParcelable(AccountManager.KEY_INTENT);
		assertEquals(ZENLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(ZenSession.ACCOUNT_TYPE, login.getStringExtra("accountType"));

		Bundle result = new Bundle();
		result.putString("login_name", "me@example.org");
		result.putString("device_id", "d1");
		ZenSession.save(app, result);
		new AccountSession(app).addAccount(result, new Intent());
		assertTrue(ZenUtils.isLoggedIn(app));
		Account account = AccountManager.get(app).getAccountsByType(ZenSession.ACCOUNT_TYPE)[0];

		Bundle removal = authenticator.getAccountRemovalAllowed(null, account);
		assertTrue(removal.getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
		assertFalse(ZenUtils.isLoggedIn(app));
	}
}
