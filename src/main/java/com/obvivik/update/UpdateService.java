package com.obvivik.update;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.ToolkitService;

/**
 * The self-update component (id 6000): action 1 starts (vu_action 0) or stops (vu_action 1) the download of a
 * new version, action 2 registers the progress screen's Messenger ("__SAH").
 */
public class UpdateService implements ToolkitComponent {

	final UpdateManager manager;

	public UpdateService(Context context, Handler handler) {
		manager = new UpdateManager(context, handler);
	}

	@Override
	public int getId() {
		return 6000;
	}

	@Override
	public void onCommand(Bundle extras) {
		switch (extras.getInt(ToolkitService.EXTRA_ACTION)) {
			case 1:
				manager.handler.post(new UpdateAction(manager, extras));
				break;
			case 2:
				UpdateManager.progress = extras.getParcelable("__SAH");
				if (manager.currentTask == null && UpdateManager.lastResult > 0) {
					UpdateManager.report(UpdateManager.lastResult, 0);
				}
				break;
		}
	}
}
