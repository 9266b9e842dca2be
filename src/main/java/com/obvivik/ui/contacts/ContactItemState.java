package com.obvivik.ui.contacts;

import com.obvivik.ui.dated.ItemState;

public enum ContactItemState implements ItemState {
	DEFAULT;

	@Override
	public int getIconRes() {
		return 0;
	}
}
