package com.ixvozo.toolkit.crash;

import android.content.Context;

import org.json.JSONObject;

/** Where the app's parts sign up to add to crash reports, to record native crashes and to clear their crash log. */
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

	private CrashReportRegistry() {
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
