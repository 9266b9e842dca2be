/*
 * Runnable posted by AppLockScreen.dismiss that detaches the content view from the WindowManager.
 */
package com.obvivik.applocker;

class RemoveOverlayTask implements Runnable
{
	final AppLockScreen lockScreen;

	RemoveOverlayTask(AppLockScreen lockScreen)
	{
		this.lockScreen = lockScreen;
	}

	@Override
	public void run()
	{
		lockScreen.windowManager.removeView(lockScreen.getContentView());
	}
}
