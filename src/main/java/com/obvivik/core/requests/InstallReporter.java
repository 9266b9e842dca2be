package com.obvivik.core.requests;

import android.content.ContentValues;
import android.content.Context;

import com.ixvozo.toolkit.comm.ServerConnection;
import com.ixvozo.toolkit.logging.Logger;
import com.obvivik.core.AppInfoDatabase;

import org.json.JSONException;
import org.json.JSONObject;

/** Tells the product's servers that an app was added ("A"), updated ("U") or removed ("D"), with what the app database knows of it. */
public final class InstallReporter {

	private InstallReporter() {
	}

	public static void reportPackage(final Context context, final String pkg, final String action) {
		new Thread(() -> report(context, pkg, action), "InstallReporter").start();
	}

	static void report(Context context, String pkg, String action) {
		AppInfoDatabase db = new AppInfoDatabase(context);
		try {
			db.open();
			JSONObject data = new JSONObject().put("package", pkg).put("action", action);
			ContentValues app = db.get(pkg);
			if (app != null) {
				for (String key : app.keySet()) {
					data.put(key, app.get(key));
				}
			}
			ServerConnection.postData(context, "/report/install", data);
		} catch (JSONException | RuntimeException e) {
			Logger.exception(e);
		} finally {
			db.close();
		}
	}
}
