package com.obvivik.core.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SecureDatabaseTest {

	@Test
	public void storesAndReadsBackItsTables() {
		SQLiteDatabase db = SecureDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
		ContentValues row = new ContentValues();
		row.put("settings_key", "secbd_firewall");
		row.put("settings_value", "12");
		db.insert("settings", null, row);
		row = new ContentValues();
		row.put("sha", "da39a3ee5e6b4b0d3255bfef95601890afd80709");
		db.insert("spamsig", null, row);
		try (Cursor c = db.query("settings", new String[]{"settings_value"}, "settings_key = ?", new String[]{"secbd_firewall"}, null, null, null)) {
			assertTrue(c.moveToFirst());
			assertEquals("12", c.getString(0));
		}
		try (Cursor c = db.query("spamsig", new String[]{"sha"}, null, null, null, null, null)) {
			assertEquals(1, c.getCount());
		}
	}
}
