package com.obvivik.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.apache.commons.codec.digest.DigestUtils;

/** The installed apps the program has seen: signature hash, version and APK size per package. */
public class AppInfoDatabase extends SQLiteOpenHelper {

	private SQLiteDatabase db;

	public AppInfoDatabase(Context context) {
		super(context, "appinfo.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE apps (package TEXT PRIMARY KEY, signature TEXT, version_code INTEGER, version_name TEXT, apk_size INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** SHA-1 of the first signing certificate, in hex; null for an unsigned package. */
	public static String getSignatureHash(PackageInfo info) {
		return info.signatures == null || info.signatures.length == 0 ? null : DigestUtils.sha1Hex(info.signatures[0].toByteArray());
	}

	public void open() {
		db = getWritableDatabase();
	}

	public void insert(String pkg, String signature, int versionCode, String versionName, long apkSize) {
		ContentValues values = new ContentValues();
		values.put("package", pkg);
		values.put("signature", signature);
		values.put("version_code", versionCode);
		values.put("version_name", versionName);
		values.put("apk_size", apkSize);
		db.insertWithOnConflict("apps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void removeByPackage(String pkg) {
		db.delete("apps", "package = ?", new String[] {pkg});
	}

	/** The stored row of the package as signature, version code, version name and size; null if none. */
	public ContentValues get(String pkg) {
		try (Cursor c = db.query("apps", null, "package = ?", new String[] {pkg}, null, null, null)) {
			if (!c.moveToFirst()) {
				return null;
			}
			ContentValues values = new ContentValues();
			DatabaseUtils.cursorRowToContentValues(c, values);
			return values;
		}
	}
}
