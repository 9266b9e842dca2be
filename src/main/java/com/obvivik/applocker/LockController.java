/*
 * Contract for a lock overlay: show over a package, dismiss, destroy.
 */
package com.obvivik.applocker;

public interface LockController
{
	void lockApp(String packageName);
	void dismiss(boolean remove);
	void destroy();
}
