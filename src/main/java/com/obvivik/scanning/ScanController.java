package com.obvivik.scanning;

import android.os.Handler;

import com.obvivik.core.scanners.ScanType;

/**
 * Where callbacks register for the messages of one kind of scan.
 */
public interface ScanController {
	void registerCallback(ScanType type, Handler.Callback callback);

	void unregisterCallback(ScanType type, Handler.Callback callback);
}
