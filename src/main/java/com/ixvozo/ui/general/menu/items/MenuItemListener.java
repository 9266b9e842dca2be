package com.ixvozo.ui.general.menu.items;

public interface MenuItemListener {
	void onRefresh();
}
