package com.obvivik.applocker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the lock screen; runs a callback when the overlay window removes it.
 */
public class DetachedAwareFrameLayout extends FrameLayout
{
	private Runnable onDetachedCallback;

	public DetachedAwareFrameLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnDetachedCallback(Runnable callback)
	{
		onDetachedCallback = callback;
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (onDetachedCallback != null)
		{
			onDetachedCallback.run();
		}
	}
}
