/*
 * Creates a LockController for a Context, so callers needn't know the implementation.
 */
package com.obvivik.applocker;

import android.content.Context;

public interface LockControllerFactory
{
	LockController createLockController(Context context);
}
