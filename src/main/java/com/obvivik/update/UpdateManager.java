package com.obvivik.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.content.FileProvider;

import com.ixvozo.toolkit.logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs the app's self-update: one download task at a time, whose progress goes to the Messenger the
 * progress screen registered (what 0 with the percentage in arg1, 1 when done, 2 when failed).
 */
class UpdateManager {

	final Context context;
	final Handler handler;
	UpdateTask currentTask;
	static volatile Messenger progress;
	/** How the last download ended (1 done, 2 failed), told to a progress screen that registers after it. */
	static volatile int lastResult = -1;

	UpdateManager(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/** Downloads the APK of the given revision, and installs it only if it carries the publisher's signature. */
	static class UpdateTask implements Runnable {

		final Context context;
		final String url;
		final int revision;
		private volatile boolean cancelled;
		private Runnable onFinished;
		File apk;

		UpdateTask(Context context, String url, int revision) {
			this.context = context;
			this.url = url;
			this.revision = revision;
		}

		void setOnFinished(Runnable onFinished) {
			this.onFinished = onFinished;
		}

		void cancel() {
			cancelled = true;
		}

		@Override
		public void run() {
			boolean ok = false;
			try {
				ok = download() && !cancelled && new SignatureVerifier().verifySignature(apk.getPath());
				if (ok) {
					Uri uri = FileProvider.getUriForFile(context, "com.obvivik.backup", apk);
					context.startActivity(new Intent(Intent.ACTION_INSTALL_PACKAGE, uri)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
				} else if (apk != null) {
					apk.delete();
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
			report(ok ? 1 : 2, 0);
			if (onFinished != null) {
				onFinished.run();
			}
		}

		private boolean download() throws Exception {
			apk = new File(context.getExternalFilesDir("update"), "update_" + revision + ".apk");
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
				long length = connection.getContentLength();
				long read = 0;
				byte[] buffer = new byte[8192];
				for (int n; !cancelled && (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
					read += n;
					if (length > 0) {
						report(0, (int) (read * 100 / length));
					}
				}
			} finally {
				connection.disconnect();
			}
			return !cancelled;
		}
	}

	static void report(int what, int percent) {
		if (what != 0) {
			lastResult = what;
		}
		Messenger target = progress;
		if (target != null) {
			try {
				target.send(Message.obtain(null, what, percent, 0));
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}
}
