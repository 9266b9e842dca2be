package com.obvivik.scanstatus;

import android.os.Handler;
import android.os.Message;

import com.obvivik.core.scanners.ScanType;
import com.obvivik.scanning.ScanController;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The callbacks registered for each kind of scan. A callback may unregister itself while it handles
 * a message.
 */
public class ScanRegistry implements ScanController {
	private final Map<ScanType, List<Handler.Callback>> callbacks = new EnumMap<>(ScanType.class);

	public synchronized void register(ScanType type, Handler.Callback callback) {
		List<Handler.Callback> list = callbacks.get(type);
		if (list == null) {
			list = new CopyOnWriteArrayList<>();
			callbacks.put(type, list);
		}
		if (!list.contains(callback)) list.add(callback);
	}

	public synchronized void unregister(ScanType type, Handler.Callback callback) {
		List<Handler.Callback> list = callbacks.get(type);
		if (list != null) list.remove(callback);
	}

	@Override
	public void registerCallback(ScanType type, Handler.Callback callback) {
		register(type, callback);
	}

	@Override
	public void unregisterCallback(ScanType type, Handler.Callback callback) {
		unregister(type, callback);
	}

	/** Hands each callback of the type its own copy of the message. */
	void dispatch(ScanType type, Message message) {
		List<Handler.Callback> list;
		synchronized (this) {
			list = callbacks.get(type);
		}
		if (list == null) return;
		for (Handler.Callback callback : list) {
			callback.handleMessage(Message.obtain(message));
		}
	}
}
