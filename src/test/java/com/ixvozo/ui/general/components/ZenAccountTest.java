package com.ixvozo.ui.general.components;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.zen.ZenUtils;
import com.ixvozo.ui.general.R;
import com.ixvozo.ui.general.drawer.DrawerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.server.ProductServer;
import stubs.server.ZenServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ZenAccountTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ProductServer server;
	private ZenServer zen;

	@Before
	public void startServer() throws Exception {
		server = new ProductServer().start();
		zen = new ZenServer(server);
		AppOptions.setServerUrl(app, server.url());
		// The toolkit service is not running here: its screens go without it.
		shadowOf(app).declareActionUnbindable("com.ixvozo.toolkit.TKS_ACTION");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowMainLooper().idle();
		}
		assertTrue(condition.call());
	}

	private Activity submit(int position, String email, String password) {
		Activity login = Robolectric.buildActivity(ZENLoginActivity.class,
				ZENLoginActivity.createIntent(app, true, position, null, "test")).setup().get();
		((TextView) login.findViewById(R.id.editTextEmail)).setText(email);
		((TextView) login.findViewById(R.id.editTextPassword)).setText(password);
		login.findViewById(R.id.buttonLogin).performClick();
		shadowMainLooper().idle();
		return login;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void createAccountThenLogInWithAWrongPassword() throws Exception {
		Activity form = submit(0, "abc", "secret1");
		assertEquals(View.VISIBLE, form.findViewById(R.id.editTextEmailErrorText).getVisibility());
		assertEquals(app.getString(R.string.zen_error_email), text(form, R.id.editTextEmailErrorText));
		form = submit(0, "me@example.org", "12345");
		assertEquals(View.VISIBLE, form.findViewById(R.id.editTextPasswordErrorText).getVisibility());

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		submit(0, "me@example.org", "secret1");
		assertEquals(app.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
		assertTrue(zen.accounts.isEmpty());
		shadowOf(connectivity).setActiveNetworkInfo(network);

		final Activity created = submit(0, "me@example.org", "secret1");
		waitFor(created::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(created).getResultCode());
		assertTrue(ZenUtils.isLoggedIn(app));
		assertEquals("me@example.org", ZenUtils.getAccountEmail(app));
		Account[] accounts = AccountManager.get(app).getAccountsByType("com.ixvozo.avg_account_auth");
		assertEquals("me@example.org", accounts[0].name);
		assertEquals(1, zen.accounts.get("me@example.org").devices.size());

		final Activity refused = submit(1, "me@example.org", "secret2");
		waitFor(() -> refused.findViewById(R.id.editTextEmailErrorText).getVisibility() == View.VISIBLE);
		assertEquals(app.getString(R.string.zen_error_login), text(refused, R.id.editTextEmailErrorText));
		assertFalse(refused.isFinishing());
	}

	@Test
	public void logoutFromMyZenNetwork() throws Exception {
		final Activity login = submit(1, "me@example.org", "secret1");
		waitFor(login::isFinishing);
		ZenServer.Account account = zen.accounts.get("me@example.org");
		assertEquals(1, account.devices.size());

		final Activity network = Robolectric.buildActivity(DrawerActivity.class,
				new Intent(app, DrawerActivity.class).putExtra("fragment_type", DrawerActivity.Screen.NETWORK))
				.setup().get();
		shadowMainLooper().idle();
		assertEquals("me@example.org", text(network, R.id.textViewMail));
		ViewGroup drawerHeader = (ViewGroup) ((ViewGroup) network.findViewById(R.id.drawer)).getChildAt(0);
		assertEquals("me@example.org", ((TextView) drawerHeader.getChildAt(0)).getText().toString());
		network.findViewById(R.id.buttonLogOut).performClick();
		waitFor(network::isFinishing);
		assertFalse(ZenUtils.isLoggedIn(app));
		assertNull(ZenUtils.getLoginName(app));
		assertEquals(0, AccountManager.get(app).getAccountsByType("com.ixvozo.avg_account_auth").length);
		assertTrue(account.devices.isEmpty());
	}
}
