package com.ixvozo.toolkit.zen.remote;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.ccs.CcsMessage;
import com.ixvozo.toolkit.gcm.CcsReceiver;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.toolkit.zen.ZenCallbackSource;
import com.ixvozo.toolkit.zen.ZenClient;
import com.ixvozo.toolkit.zen.api.ZenSession;
import com.ixvozo.toolkit.zen.pojo.RemoteFinishedAction;
import com.ixvozo.toolkit.zen.pojo.RemoteInProgressAction;

import java.net.HttpURLConnection;

/**
 * The remote action component (id 36000). A push message of type "remote_actions" makes it fetch
 * this device's pending actions from the Zen server; the subclass runs them and reports their
 * progress and results back.
 */
public abstract class RemoteActionController implements ToolkitComponent {

	public static final String MESSAGE_TYPE = "remote_actions";

	private final Context context;
	private final ZenCallbackSource callbackSource;

	public RemoteActionController(Context context, CcsReceiver ccsReceiver, ZenCallbackSource callbackSource) {
		this.context = context.getApplicationContext();
		this.callbackSource = callbackSource;
		ccsReceiver.setController(this);
	}

	@Override
	public int getId() {
		return 36000;
	}

	/** Called by the push receiver for each message. */
	public void onMessage(CcsMessage message) {
		if (MESSAGE_TYPE.equals(message.getType())) {
			if (ZenSession.isLoggedIn(context)) {
				ZenClient.send(context, "/zen/actions/pending", token(), "{}", new ZenClient.Response() {
					@Override
					public void onResponse(int code, String body) {
						if (code == HttpURLConnection.HTTP_OK) {
							onPendingActions(body);
						} else {
							Logger.error("fetching remote actions failed: " + code);
						}
					}
				});
			}
		} else {
			onCcsMessage(message);
		}
	}

	protected abstract void onPendingActions(String json);

	@Override
	public void handleServiceAction(Bundle extras) {
		Logger.warn("unknown remote action command " + extras.getInt(ToolkitService.EXTRA_ACTION, -1));
	}

	public void onCcsMessage(CcsMessage message) {
	}

	protected void setInProgress(String[] actionIds) {
		RemoteInProgressAction progress = new RemoteInProgressAction();
		progress.app = callbackSource.getApp();
		progress.actions = actionIds;
		ZenClient.send(context, "/zen/actions/in-progress", token(), new Gson().toJson(progress), null);
	}

	protected void sendFinishedAction(RemoteFinishedAction action) {
		ZenClient.send(context, "/zen/actions/finished", token(), new Gson().toJson(action), null);
	}

	private String token() {
		return ZenSession.get(context, "device_token");
	}
}
