package com.ixvozo.toolkit.comm;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.license.License;
import com.ixvozo.toolkit.license.LicenseHeaders;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.toolkit.prefs.LastModifiedPreferences;
import com.ixvozo.toolkit.recurringTasks.RecurringTask;
import com.ixvozo.toolkit.uid.UidManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Component 4000: runs the program's server requests on its own thread. A message (or a command to
 * this component) whose what is a request's id asks that request to go out; REGULAR requests go out
 * once a day. Responses are handed back to the request that asked.
 */
public abstract class CommunicationManager implements ToolkitComponent, Handler.Callback {

	static final long DAY = 24 * 60 * 60 * 1000L;

	public Handler handler;
	public Handler requestHandler;
	public final List<Class<? extends ServerTask>> serverTasks = new ArrayList<>();
	protected final Context context;
	private final LastModifiedPreferences lastModified;
	private final UidManager uidManager;
	private License license;
	private List<CommunicationRequest> requests;
	private RecurringTask regularRound;

	public CommunicationManager(Context context, License license, LastModifiedPreferences lastModified, UidManager uidManager) {
		this.context = context.getApplicationContext();
		this.license = license;
		this.lastModified = lastModified;
		this.uidManager = uidManager;
		HandlerThread thread = new HandlerThread("CommunicationManager");
		thread.start();
		handler = requestHandler = new Handler(thread.getLooper(), this);
	}

	@Override
	public int getId() {
		return 4000;
	}

	@Override
	public void onStart(boolean upgrade) {
		start(upgrade);
	}

	@Override
	public void onCommand(Bundle extras) {
		handleBundle(extras);
	}

	@Override
	public void onDestroy() {
		handler.getLooper().quitSafely();
	}

	public void applyLicense(License license) {
		this.license = license;
	}

	/** Sends the REGULAR requests that are due, now and every day. */
	public void start(boolean firstTime) {
		regularRound = new RecurringTask(context, "TKCMM", DAY, false, false, getId(), false);
		handler.post(this::sendRegular);
	}

	/** A command to this component: the daily round's alarm, or a request's id under "__SAC2". */
	public void handleBundle(Bundle bundle) {
		if (regularRound != null && regularRound.isTriggered(context, bundle)) {
			regularRound.reschedule(context);
			handler.post(this::sendRegular);
			return;
		}
		handler.sendMessage(handler.obtainMessage(bundle.getInt(ToolkitService.EXTRA_ACTION, -1), bundle));
	}

	/** The request classes this manager runs: those of the components' registerTasks. */
	public void addTaskClasses(List<Class<? extends CommunicationRequest>> taskClasses) {
		taskClasses.addAll(serverTasks);
	}

	@Override
	public boolean handleMessage(Message msg) {
		for (CommunicationRequest request : getRequests()) {
			if (request.getRequestId() == msg.what) {
				if (request.handleMessage(context, msg)) {
					send(request);
				}
				return true;
			}
		}
		Logger.warn("no request with id " + msg.what);
		return false;
	}

	private List<CommunicationRequest> getRequests() {
		if (requests == null) {
			List<Class<? extends CommunicationRequest>> classes = new ArrayList<>();
			addTaskClasses(classes);
			requests = new ArrayList<>();
			for (Class<? extends CommunicationRequest> type : classes) {
				try {
					requests.add(type.getDeclaredConstructor().newInstance());
				} catch (ReflectiveOperationException e) {
					Logger.exception(e);
				}
			}
			Collections.sort(requests, (a, b) -> a.getPriority() - b.getPriority());
		}
		return requests;
	}

	private void sendRegular() {
		for (CommunicationRequest request : getRequests()) {
			if (request.isRegular(context) && System.currentTimeMillis() - lastModified.getLastModified(request.getRequestId()) >= DAY) {
				send(request);
			}
		}
	}

	private void send(CommunicationRequest request) {
		try {
			if ((request.requiresLicense(context) && license == null) || !request.isReady(context)) {
				return;
			}
			String path;
			JSONObject body = new JSONObject();
			if (request.getMethodName() != null && request.buildArguments(context)) {
				path = "/rpc/" + request.getMethodName();
				JSONObject params = new JSONObject().put("uid", uidManager.getUid());
				RequestParameters.addDefaultParams(context, params);
				body.put("params", params).put("args", new JSONArray(Arrays.asList(request.methodArguments)));
			} else {
				JSONArray methods = new JSONArray();
				if (!request.buildRequest(context, methods)) {
					request.onNoChange(context);
					return;
				}
				path = "/req/" + request.getRequestId();
				body.put("params", request.getParams()).put("data", request.getData()).put("methods", methods);
			}
			String[][] headers = LicenseHeaders.getServerHeaders(context, license);
			Object response = request.responseFile != null
					? ServerConnection.postToFile(context, path, body, headers, request.responseFile)
					: ServerConnection.post(context, path, body, headers);
			if (request.handleResponse(context, response)) {
				lastModified.setLastModified(request.getRequestId(), System.currentTimeMillis());
			}
		} catch (JSONException | RuntimeException e) {
			Logger.exception(e);
		} finally {
			request.requestParams = null;
			request.requestData = null;
		}
	}
}
