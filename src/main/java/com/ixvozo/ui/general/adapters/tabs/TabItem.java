package com.ixvozo.ui.general.adapters.tabs;

public interface TabItem {
	int getTitleResId();
}
