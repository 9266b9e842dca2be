package com.ixvozo.ui.general.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Keeps the last result and hands it out again when loading restarts; a content change loads anew.
 */
public abstract class BaseAsyncLoader extends AsyncTaskLoader<Object> {

	private Object result;

	public BaseAsyncLoader(Context context) {
		super(context);
	}

	@Override
	public void deliverResult(Object data) {
		result = data;
		if (isStarted()) {
			super.deliverResult(data);
		}
	}

	@Override
	protected void onStartLoading() {
		if (result != null) {
			deliverResult(result);
		}
		if (takeContentChanged() || result == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected void onReset() {
		onStopLoading();
		result = null;
	}
}
