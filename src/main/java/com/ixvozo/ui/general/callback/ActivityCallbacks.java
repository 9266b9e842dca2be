package com.ixvozo.ui.general.callback;

public interface ActivityCallbacks {
	void runWhenBound(FragmentAction callback);
}
