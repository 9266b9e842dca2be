package com.ixvozo.toolkit.crash;

import android.content.Context;

import com.ixvozo.toolkit.StreamUtils;
import com.ixvozo.toolkit.comm.ServerConnection;
import com.ixvozo.toolkit.logging.Logger;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

/**
 * Where the app's parts sign up to add to crash reports, to record native crashes and to clear their crash log.
 * A crash is kept as "<sha>.crash" (its stack trace, named by the trace's SHA-1) in the crash directory until
 * sendReports has given it, with the providers' extra section, to the servers ("/crash/report").
 */
public final class CrashReportRegistry {

	public interface AvExtraProvider {
		AvExtra getAvExtra(Context context, String sha);
	}

	public interface NativeCrashListener {
		void saveNativeCrash(Context context, Throwable throwable, String fileSha1);
	}

	public interface CrashLogCleaner {
		void clearCrashLog(Context context);
	}

	/** A named extra section of a crash report. */
	public static class AvExtra {
		public final String name;
		public final JSONObject data;

		public AvExtra(String name, JSONObject data) {
			this.name = name;
			this.data = data;
		}
	}

	static AvExtraProvider avExtraProvider;
	static NativeCrashListener nativeCrashListener;
	static CrashLogCleaner crashLogCleaner;

	static Context context;

	private CrashReportRegistry() {
	}

	public static void init(Context appContext) {
		context = appContext.getApplicationContext();
	}

	/** Keeps the crash of thread in dir and lets the native crash listener note what the thread was doing. */
	public static void saveCrash(File dir, Throwable throwable) {
		StringWriter trace = new StringWriter();
		throwable.printStackTrace(new PrintWriter(trace));
		String sha = DigestUtils.sha1Hex(trace.toString());
		try (FileOutputStream out = new FileOutputStream(new File(dir, sha + ".crash"))) {
			out.write(trace.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			Logger.exception(e);
		}
		if (nativeCrashListener != null) {
			nativeCrashListener.saveNativeCrash(context, throwable, sha);
		}
	}

	/** Sends the crashes kept in dir, each with its extra section; a sent one is deleted, and the crash log once all are sent. */
	public static void sendReports(File dir) {
		File[] crashes = dir.listFiles((d, name) -> name.endsWith(".crash"));
		if (crashes == null || crashes.length == 0) {
			return;
		}
		boolean all = true;
		for (File crash : crashes) {
			try {
				String sha = crash.getName().substring(0, crash.getName().length() - 6);
				JSONObject data = new JSONObject().put("sha", sha)
						.put("trace", new String(StreamUtils.read(crash), StandardCharsets.UTF_8));
				AvExtra extra = avExtraProvider != null ? avExtraProvider.getAvExtra(context, sha) : null;
				if (extra != null) {
					data.put(extra.name, extra.data);
				}
				JSONObject answer = ServerConnection.postData(context, "/crash/report", data);
				if (answer != null && answer.optBoolean("status")) {
					crash.delete();
				} else {
					all = false;
				}
			} catch (Exception e) {
				Logger.exception(e);
				all = false;
			}
		}
		if (all && crashLogCleaner != null) {
			crashLogCleaner.clearCrashLog(context);
		}
	}

	public static void registerAvExtraProvider(AvExtraProvider provider) {
		avExtraProvider = provider;
	}

	public static void registerNativeCrashListener(NativeCrashListener listener) {
		nativeCrashListener = listener;
	}

	public static void registerCrashLogCleaner(CrashLogCleaner cleaner) {
		crashLogCleaner = cleaner;
	}
}
