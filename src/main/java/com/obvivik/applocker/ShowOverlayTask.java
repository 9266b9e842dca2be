/*
 * Runnable posted by AppLockScreen.lockApp that adds the content view as an overlay window with
 * the shared layout params.
 */
package com.obvivik.applocker;

class ShowOverlayTask implements Runnable
{
	final AppLockScreen lockScreen;

	ShowOverlayTask(AppLockScreen lockScreen)
	{
		this.lockScreen = lockScreen;
	}

	@Override
	public void run()
	{
		lockScreen.windowManager.addView(lockScreen.getContentView(), lockScreen.layoutParams);
	}
}
