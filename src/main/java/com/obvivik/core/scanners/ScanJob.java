/*
 * Base for one scan job: subclasses supply results, counts and progress, and may override
 * refreshState to update the active flag. Each change from active to inactive runs the completion
 * callback once.
 */
package com.obvivik.core.scanners;

public abstract class ScanJob {
	private boolean active = true;
	private Runnable onComplete;
	
	public abstract ScanProgress.ScanSubType getKey(); 
	
	public final void setOnComplete(Runnable onComplete) {
		this.onComplete = onComplete;
	}

	public abstract ScanContext takeResult();

	/**
	 * The callback runs synchronously, and only on a change from active to inactive.
	 */
	protected final void setActive(boolean active) {
		boolean wasActive = this.active;
		this.active = active;
		if (wasActive && !active && onComplete != null) {
			onComplete.run();
		}
	}

	public abstract boolean hasMore();

	public abstract int getCount();

	public abstract void reset();

	public abstract float getProgress();

	protected void refreshState() {

	}

	/**
	 * Runs the subclass refresh before reading the flag.
	 */
	public final boolean refreshAndCheck() {
		refreshState();
		return active;
	}
}
