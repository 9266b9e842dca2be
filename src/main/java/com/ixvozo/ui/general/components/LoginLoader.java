/*
 * Runs a two-step account login as a support Loader and caches the outcome as a LoginResult. When
 * the loader starts with no cached result, it builds a LoginTask, wraps it in an
 * AccountResponseHandler and sends the login request through AccountService. The task parses the
 * account (UA) reply, calls ZenClient.createZen with the account token, and then parses that reply
 * into network, device and account fields. Either a failure at a step or the final success ends in
 * setResult, which caches the result and delivers it only while the loader is started and not
 * reset.
 */
package com.ixvozo.ui.general.components;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvozo.toolkit.account.AccountResponseHandler;
import com.ixvozo.toolkit.account.AccountService;
import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.toolkit.zen.ZenClient;
import com.ixvozo.toolkit.zen.ZenConfig;
import com.ixvozo.toolkit.zen.ZenErrorReporter;
import com.ixvozo.toolkit.zen.ZenLoginCallback;
import com.ixvozo.toolkit.zen.api.ZenCallback;
import com.ixvozo.toolkit.zen.api.ZenCallback.RequestType;
import com.ixvozo.toolkit.zen.api.ZenSession;
import com.ixvozo.toolkit.zen.api.ZenSession.Status;

public class LoginLoader extends android.support.v4.content.Loader {

	/**
	 * Holds the application context rather than the passed one, so the loader keeps no activity
	 * context.
	 */
	private Context appContext;
	private String username;
	private String password;
	/**
	 * Passed on to LoginTask, where 0 selects the create-account analytics name and any other
	 * value selects the login name.
	 */
	private int mode;
	/**
	 * Forwarded to AccountService.sendLoginRequest and to the task, which passes it to createZen
	 * and copies it into LoginResult.broadcast.
	 */
	private boolean broadcastOnly;
	private Bundle extras;
	private ZenConfig zenConfig;
	/**
	 * Last result accepted by setResult; onReset clears it, and a non-null value makes
	 * onStartLoading redeliver instead of logging in again.
	 */
	private LoginResult result;
	/**
	 * Prefix of the analytics label on failure, e.g. "menu" gives "menu_Error".
	 */
	private String source;

	public LoginLoader(Context context, String username, String password, int mode, boolean broadcastOnly, Bundle extras,
			ZenConfig zenConfig, String source) {
		super(context);
		appContext = context.getApplicationContext();
		this.username = username;
		this.password = password;
		this.mode = mode;
		this.broadcastOnly = broadcastOnly;
		this.extras = extras;
		this.zenConfig = zenConfig;
		this.source = source;
	}

	/**
	 * Sets up the current result and, if the Loader is started, delivers it
	 * since the current one is a new result. Any previous results are then
	 * discarded and can be released.
	 * 
	 * @param result The new result.
	 */
	public void setResult(LoginResult result) {
		// A result arriving after reset is dropped, so a reset loader never holds one.
		if (!isReset()) {
			// Save the new result
			this.result = result;

			// super.deliverResult is used because this class's deliverResult calls back into
			// setResult and would loop.
			if (isStarted()) {
				// If the Loader is in a started state, deliver the new result
				super.deliverResult(result);
			}
		}
	}

	/**
	 * Routes every Loader delivery through setResult so the reset and started checks apply; data
	 * must be a LoginResult or null, or the cast throws.
	 */
	@Override
	public void deliverResult(Object data) {
		@SuppressWarnings("unchecked")
		LoginResult result = (LoginResult) data;
		setResult(result);
	}

	@Override
	protected void onReset() {
		// With the cache cleared, the next onStartLoading starts a new login.
		result = null;

		super.onReset();
	}

	@Override
	protected void onStartLoading() {
		// Deliver any previously loaded data immediately.
		if (this.result != null) {
			setResult(result);
		} else { // first time the loader is loaded, start the login processes
			LoginTask loginTask = new LoginLoader.LoginTask(appContext, username, password, zenConfig, mode,
					broadcastOnly, extras, this, source);
			AccountResponseHandler responseHandler = new AccountResponseHandler(loginTask);

			// A reply that arrives after reset reaches setResult, whose isReset check drops it.
			AccountService.sendLoginRequest(appContext, responseHandler, username, password, broadcastOnly);
		}
	}

	/**
	 * Callback for both login steps; it keeps the parsed account and network values between the UA
	 * and ZEN replies and turns the outcome into a LoginResult.
	 */
	public static class LoginTask implements ZenCallback {
		private final String password;
		private final ZenConfig zenConfig;
		private Context appContext;
		private boolean broadcast;
		private Bundle extras;
		private LoginLoader loader;

		/**
		 * Reported on failure; only recognized error codes or parse failures overwrite it, so
		 * other failures report CONNECTION_ERROR or the last value set.
		 */
		private ZenSession.Status errorType = Status.CONNECTION_ERROR;

		/**
		 * Filled from the UA reply; uaToken feeds createZen, and the id and hash go into the
		 * success bundle.
		 */
		private String uaId;
		private String uaToken;
		private String uaHash;

		private String zenId;
		private String adminToken;
		private String deviceToken;
		private String deviceId;
		private String loginName;
		private int mode;

		private String source;

		public LoginTask(Context context, String loginName, String password, ZenConfig zenConfig, int mode,
				boolean broadcast, Bundle extras, LoginLoader loader, String source) {
			this.appContext = context.getApplicationContext();
			this.loginName = loginName;
			this.password = password;
			this.zenConfig = zenConfig;
			this.mode = mode;
			this.broadcast = broadcast;
			this.extras = extras;
			this.loader = loader;
			this.source = source;
		}

		@Override
		public void onResponse(RequestType requestType, int responseCode, String jsonResponse) {

			// Only a UA reply that parses starts the ZEN step, with a ZenLoginCallback wrapping
			// this task.
			if (requestType == RequestType.UA) {
				if (parseCreateUaResponse(responseCode, jsonResponse))
					ZenClient.createZen(appContext, new ZenLoginCallback(this), uaToken, broadcast, zenConfig,
							"loginFragment");
				else
					notifyError(errorType);

			} else {// ZEN
				// Any request type other than UA is handled as the ZEN reply.
				if (parseCreateZenResponse(responseCode, jsonResponse))
					notifySuccess();
				else
					notifyError(errorType);
			}
		}

		@Override
		public void onFinished(Status status) {
		}

		/**
		 * True only for 200 or 201 with accountId, hash and token present. 412 sets
		 * VERIFICATION_ERROR; 401, 404 and 409 set UNAUTHORIZED; -1 and other codes return false
		 * with errorType unchanged.
		 */
		private boolean parseCreateUaResponse(int responseCode, String jsonResponse) {

			if (responseCode == -1) {
				Logger.error("Failed sending create UA request");
			} else {

				Logger.info("create UA response code: " + responseCode);
				if (responseCode == 412) {
					errorType = Status.VERIFICATION_ERROR;
				} else if (responseCode == 401 || responseCode == 404 || responseCode == 409) {
					errorType = Status.UNAUTHORIZED;
				} else if (responseCode == 201 || responseCode == 200) {

					// A missing key or malformed JSON throws and maps to DATA_ERROR.
					try {
						Logger.info("CREATE UA RESPONSE received");
						JSONObject jsonUaResponse = new JSONObject(jsonResponse);
						uaId = jsonUaResponse.getString("accountId");
						uaHash = jsonUaResponse.getString("hash");
						uaToken = jsonUaResponse.getString("token");

					} catch (Exception e) {
						Logger.error("Error while trying to parse the UA LOGIN response");
						errorType = Status.DATA_ERROR;

						return false;
					}
					return true;
				}

			}
			return false;
		}

		/**
		 * True for 200 with id, token and a first device holding a token and a non-empty id. 401
		 * gives UNAUTHORIZED and 412 gives VERIFICATION_ERROR; other codes, including 201 and -1,
		 * return false.
		 */
		private boolean parseCreateZenResponse(int responseCode, String jsonResponse) {
			if (responseCode == -1) {
				Logger.error("Failed sending create UA request");
			} else {

				Logger.info("create ZEN response code: " + responseCode);

				if (responseCode == 401) {
					errorType = Status.UNAUTHORIZED;
				} else if (responseCode == 412) {
					errorType = Status.VERIFICATION_ERROR;
				} else if (responseCode == 200) {

					try {
						Logger.info("CREATE ZEN RESPONSE received");

						JSONObject jsonZenResponse = new JSONObject(jsonResponse);
						zenId = jsonZenResponse.getString("id");
						adminToken = jsonZenResponse.getString("token");

						// Only the first device is read; an empty array throws from
						// getJSONObject(0) and becomes DATA_ERROR.
						JSONArray devices = jsonZenResponse.getJSONArray("devices");
						JSONObject firstDevice = devices.getJSONObject(0);
						deviceToken = firstDevice.getString("token");
						deviceId = firstDevice.getString("id");
					} catch (Exception e) {
						Logger.error("Error while trying to parse the ZEN LOGIN response");
						errorType = Status.DATA_ERROR;

						return false;
					}

					try {
						// An empty device id is reported through ZenErrorReporter and fails the
						// login with errorType unchanged.
						if (TextUtils.isEmpty(deviceId)) {
							(new ZenErrorReporter(appContext, "login fragment missing device ID")).report();
							return false;
						}

						return true;
					} catch (Exception e) {
						Logger.error("Error while trying to parse the ZEN LOGIN response");
						errorType = Status.DATA_ERROR;

						return true;
					}
				}

			}

			return false;
		}

		private void notifyError(Status errorType) {
			deliver(false, errorType, null);

			// Mode 0 picks the create-account button name and any other mode the login button
			// name.
			Analytics.trackEvent(appContext, "Login_screen", mode == 0 ? "MyAccout_create_button" : "MyAccout_login_button",
					source + "_Error", 0);
		}

		private void notifySuccess() {

			// A fresh bundle; the caller's bundle held in the field of the same name is nested
			// inside it, not merged.
			Bundle extras = new Bundle();
			extras.putBoolean("extra_joined", false);
			extras.putString("zen_id", zenId);
			extras.putString("admin_token", adminToken);
			extras.putString("device_id", deviceId);
			extras.putString("device_token", deviceToken);
			extras.putString("login_name", loginName);
			extras.putString("ua_id", uaId);
			extras.putString("ua_hash", uaHash);
			// The login name is stored under both "login_name" and "ua_user_name".
			extras.putString("ua_user_name", loginName);

			extras.putBundle("extra_login_broadcast", this.extras);

			deliver(true, Status.SUCCESS, extras);

			Analytics.trackEvent(appContext, "Login_screen", mode == 0 ? "MyAccout_create_button" : "MyAccout_login_button",
					"Success", 0);
		}

		/**
		 * With a null loader the result is discarded.
		 */
		private void deliver(boolean success, Status status, Bundle extras) {
			LoginResult loginResult = new LoginResult(success, status, broadcast, extras);
			if (loader != null)
				loader.setResult(loginResult);
		}
	}

	/**
	 * Carries the success flag, final status and broadcast flag, plus the bundle built by
	 * notifySuccess; failed results have null extras.
	 */
	public static class LoginResult implements Serializable {

		public boolean success;
		public Status status;
		public boolean broadcast;
		public Bundle extras;

		public LoginResult(boolean success, Status status, boolean broadcast, Bundle extras) {
			this.success = success;
			this.status = status;
			this.broadcast = broadcast;
			this.extras = extras;
		}
	};

}
