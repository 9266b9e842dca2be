package com.obvivik.core.urlfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.ixvozo.toolkit.ComponentRegistry;
import com.ixvozo.toolkit.StreamUtils;
import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.config.ServiceConfig;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.toolkit.uid.UidManager;
import com.obvivik.Host;
import com.obvivik.core.requests.DailyRequestManager;
import com.obvivik.res.R;
import com.obvivik.ui.main.OnboardingActivity;
import com.obvivik.ui.urlFilter.UrlWarningActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.server.ProductServer;

@RunWith(RobolectricTestRunner.class)
public class UrlFilterTest {

	/** Stands in for Chrome's history provider: the visits a test adds, newest first. */
	public static class Browser extends ContentProvider {
		private final MatrixCursor visits = new MatrixCursor(new String[] {"date", "url"});

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor newest = new MatrixCursor(new String[] {"date", "url"});
			if (visits.moveToLast()) {
				newest.addRow(new Object[] {visits.getString(0), visits.getString(1)});
			}
			return newest;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			visits.addRow(new Object[] {System.currentTimeMillis(), values.getAsString("url")});
			getContext().getContentResolver().notifyChange(uri, null);
			return uri;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	@Test
	public void aBadPageWarnsUntilIgnoredAndAWhitelistedOneNever() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the application's own starts
		Application app = RuntimeEnvironment.getApplication();
		ProductServer server = new ProductServer().start();
		server.badHosts.add("bad.example");
		server.badHosts.add("google.com");
		AppOptions.setServerUrl(app, server.url());
		Robolectric.setupContentProvider(Browser.class, "com.android.chrome.browser");
		LicenseManager.init(app);
		ComponentRegistry components = new ComponentRegistry();
		DailyRequestManager requests = new DailyRequestManager(app, LicenseManager.getLicense(), new ServiceConfig(app), new UidManager(app, null));
		// as AVService registers it, with the anti-phishing switch on
		components.register(new UrlFilterService(app, StreamUtils.fromRawResource(app, R.raw.whitel), UrlWarningActivity.class,
				new Handler(Looper.getMainLooper()), true, requests));
		components.start(false);
		try {
			Intent warning = visit(app, components, requests, "http://bad.example/login");
			assertEquals("bad.example", warning.getStringExtra("extra_key_domain"));
			UrlWarningActivity activity = Robolectric.buildActivity(UrlWarningActivity.class, warning).setup().get();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(activity.isFinishing());
			components.dispatch(shadowOf(app).getNextStartedService().getExtras());

			assertNull(visit(app, components, requests, "http://bad.example/again"));
			assertNull(visit(app, components, requests, "https://google.com/search"));
		} finally {
			components.destroy();
			server.stop();
		}
	}

	@Test
	public void rightAfterOnboardingABadPageWarns() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ProductServer server = new ProductServer().start();
		server.badHosts.add("bad.example");
		AppOptions.setServerUrl(app, server.url());
		Robolectric.setupContentProvider(Browser.class, "com.android.chrome.browser");
		try {
			Host.deliver(); // AVService builds the URL filter while the anti-phishing switch is still off
			Robolectric.buildActivity(OnboardingActivity.class).setup(); // the welcome page turns it on
			ContentValues values = new ContentValues();
			values.put("url", "http://bad.example/login");
			app.getContentResolver().insert(Uri.parse("content://com.android.chrome.browser/history"), values);
			Intent warning = null;
			for (int i = 0; i < 200 && warning == null; i++) {
				Host.deliver();
				Thread.sleep(50);
				for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
					warning = started.getComponent().getClassName().equals(UrlWarningActivity.class.getName()) ? started : warning;
				}
			}
			assertEquals("bad.example", warning.getStringExtra("extra_key_domain"));
		} finally {
			server.stop();
		}
	}

	/** The browser records a visit; the command its observer sends is routed to the component; the warning it opens, if any. */
	private static Intent visit(Application app, ComponentRegistry components, DailyRequestManager requests, String url)
			throws InterruptedException {
		ContentValues values = new ContentValues();
		values.put("url", url);
		app.getContentResolver().insert(Uri.parse("content://com.android.chrome.browser/history"), values);
		shadowOf(Looper.getMainLooper()).idle();
		Intent command;
		while ((command = shadowOf(app).getNextStartedService()) != null) {
			components.dispatch(command.getExtras());
		}
		CountDownLatch checked = new CountDownLatch(1);
		requests.requestHandler.post(checked::countDown);
		checked.await(20, TimeUnit.SECONDS);
		return shadowOf(app).getNextStartedActivity();
	}
}
