package com.ixvozo.ui.general;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * A task that does not keep its fragment alive.
 */
public abstract class WeakFragmentTask<P, Pr, R, F> extends AsyncTask<P, Pr, R> {

	protected final WeakReference<F> fragmentReference;

	public WeakFragmentTask(F fragment) {
		fragmentReference = new WeakReference<F>(fragment);
	}
}
