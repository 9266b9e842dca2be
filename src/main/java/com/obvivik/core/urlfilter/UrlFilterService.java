package com.obvivik.core.urlfilter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.comm.CommunicationManager;
import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.toolkit.uid.UidProvider;
import com.obvivik.core.net.HttpMethod;
import com.obvivik.core.net.HttpRequester;
import com.obvivik.core.net.WhitelistStore;
import com.obvivik.core.observers.BrowserObserver;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Component 3000, the URL filter: watches the browsers' history (action 1 brings a visited URL), asks the
 * product's servers about each domain that is not whitelisted (a signed verdict whose action is not 0 blocks it)
 * and shows the warning activity for a bad one.
 * Action 2 whitelists a domain by its md5 ("__SAD"), when the user chose to go on.
 * It watches while the anti-phishing switch is on, following the switch when it changes (onboarding turns it on).
 */
public class UrlFilterService implements ToolkitComponent, SharedPreferences.OnSharedPreferenceChangeListener {

	private static final Pattern ACTION = Pattern.compile("<action>(\\d+)</action>");
	private final Context context;
	private final Callable<InputStream> whitelist;
	private final Class<?> warningActivity;
	private final Handler handler;
	private final boolean antiPhishing;
	private final CommunicationManager requestManager;
	private final WhitelistStore whitelistStore = new WhitelistStore();
	private final List<BrowserObserver> observers = new ArrayList<>();

	public UrlFilterService(Context context, Callable<InputStream> whitelist, Class<?> warningActivity, Handler handler,
			boolean antiPhishing, CommunicationManager requestManager) {
		this.context = context.getApplicationContext();
		this.whitelist = whitelist;
		this.warningActivity = warningActivity;
		this.handler = handler;
		this.antiPhishing = antiPhishing;
		this.requestManager = requestManager;
	}

	@Override
	public int getId() {
		return 3000;
	}

	@Override
	public void onStart(boolean upgrade) {
		watch(antiPhishing);
		context.getSharedPreferences("av_protection", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if ("url_anti_phishing_key".equals(key)) {
			watch(prefs.getBoolean(key, false));
		}
	}

	private void watch(boolean on) {
		for (BrowserObserver observer : observers) {
			context.getContentResolver().unregisterContentObserver(observer);
		}
		observers.clear();
		if (on) {
			for (BrowserObserver.BrowserUriType type : BrowserObserver.BrowserUriType.values()) {
				observers.add(new BrowserObserver(context, handler, type));
			}
		}
	}

	@Override
	public void onCommand(Bundle extras) {
		switch (extras.getInt("__SAC2", -1)) {
			case 1:
				check(extras.getString("__SAD"), extras.getString("browser_package_name"));
				break;
			case 2:
				context.getSharedPreferences("white", Context.MODE_PRIVATE).edit().putBoolean(extras.getString("__SAD"), true).apply();
				break;
		}
	}

	private void check(final String url, final String browser) {
		final String domain = url == null ? null : Uri.parse(url).getHost();
		if (domain == null) {
			return;
		}
		final String md5 = DigestUtils.md5Hex(domain);
		if (whitelistStore.isWhitelisted(context, md5, whitelist)) {
			return;
		}
		requestManager.requestHandler.post(() -> {
			try {
				HttpRequester requester = new HttpRequester(AppOptions.getServerUrl(context) + "/url/check");
				requester.addQueryParam("url", url);
				requester.addExtraParam("uid", String.valueOf(UidProvider.getUid(context)));
				requester.send(HttpMethod.GET);
				Matcher action = ACTION.matcher(String.valueOf(requester.getResponseBody()));
				if (requester.isResponseMatched() && action.find() && !"0".equals(action.group(1))) {
					context.startActivity(new Intent(context, warningActivity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
							.putExtra("extra_key_md5sum", md5).putExtra("extra_key_domain", domain)
							.putExtra("browser_package_name", browser));
				}
			} catch (UnsupportedEncodingException e) {
				Logger.exception(e);
			}
		});
	}

	@Override
	public void onDestroy() {
		context.getSharedPreferences("av_protection", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
		watch(false);
	}
}
