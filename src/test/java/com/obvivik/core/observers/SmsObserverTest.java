package com.obvivik.core.observers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ixvozo.toolkit.ComponentRegistry;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.core.scanners.ScanProgress.ScanAction;
import com.obvivik.core.scanners.ScanType;
import com.obvivik.scanstatus.MessageRouter;
import com.obvivik.scanstatus.ScanRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SmsObserverTest {

	/** Stands in for the system's SMS provider: the messages a test adds, and who read them. */
	public static class Sms extends ContentProvider {
		static final List<String> read = new CopyOnWriteArrayList<>();
		private final MatrixCursor inbox = new MatrixCursor(new String[] {"_id", "body", "address", "date"});

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			read.add(uri.toString());
			MatrixCursor copy = new MatrixCursor(inbox.getColumnNames());
			for (inbox.moveToPosition(-1); inbox.moveToNext(); ) {
				copy.addRow(new Object[] {inbox.getLong(0), inbox.getString(1), inbox.getString(2), inbox.getLong(3)});
			}
			return copy;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			inbox.addRow(new Object[] {inbox.getCount() + 1, values.getAsString("body"), values.getAsString("address"), 1L});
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
	public void aNewMessageIsScannedWhenAutomaticSmsScanIsOn() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the application's own starts
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(Sms.class, "sms");
		new ProtectionPreferences(app).setAutoScanSms(true);
		ScanRegistry registry = new ScanRegistry();
		List<Bundle> messages = new CopyOnWriteArrayList<>();
		registry.register(ScanType.SMS, msg -> messages.add(msg.getData()));
		ComponentRegistry components = new ComponentRegistry();
		components.register(new MessageRouter(app, registry, new Handler(Looper.getMainLooper()), null));
		components.start(false);
		try {
			ContentValues sms = new ContentValues();
			sms.put("body", "See you at 8");
			sms.put("address", "+15550100");
			app.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
			shadowOf(Looper.getMainLooper()).idle();
			Intent command = shadowOf(app).getNextStartedService();
			assertEquals(2000, command.getIntExtra("__SAC", -1));
			assertEquals(4, command.getIntExtra("__SAC2", -1));
			components.dispatch(command.getExtras());
			for (int i = 0; i < 400 && (messages.isEmpty() || messages.get(messages.size() - 1).get("action") != ScanAction.FINISHED); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(ScanAction.FINISHED, messages.get(messages.size() - 1).get("action"));
			assertEquals("content://sms/inbox", Sms.read.get(0));
		} finally {
			components.destroy();
		}
	}
}
