package com.obvivik.wipe;

import android.content.Context;

import com.ixvozo.ui.general.WeakFragmentTask;

/**
 * Task for running the wipe SD card functionality.
 */
public class WipeTask extends WeakFragmentTask<Void, Void, Boolean, WipeFragment> {

    /**
     * Context.
     */
    private final Context context;

    /**
     * Constructor.
     * @param fragment
     *            The fragment displaying the results.
     * @param context
     *            A context initiating and persisting for the duration of the
     *            task.
     */
    protected WipeTask(final Context context, final WipeFragment fragment) {
        // The context should outlive the task, because the wipe runs with it on the worker thread.
        super(fragment);

        this.context = context;
    }

    /**
     * Wipes the SD-card in a separate worker thread. This method runs in the
     * worker thread. The actual wipe is done using the SdCardWiper class.
     * 
     * @param params
     *            Not used.
     * @return Boolean whether wipe was successful.
     */
    @Override
    protected Boolean doInBackground(final Void... params) {
        // Without a context no wipe is attempted and the task reports failure.
        if (null != context) {
            return new SdCardWiper(context).wipe();
        }
        return false;
    }

    /**
     * Notify the Fragment whether the wipe was successful.
     * This method runs in the UI thread.
     */
    @Override
    protected void onPostExecute(final Boolean result) {
        // A cancelled task never notifies the fragment. The fragment may already be gone, so the
        // reference is checked for null.
        if (!isCancelled()) {
            WipeFragment fragment = fragmentReference.get();
            if (null != fragment) {
                fragment.onWipeFinished(result.booleanValue());
            }
        }
    }
}
