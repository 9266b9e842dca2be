package com.obvivik.ui.dated;

/**
 * The state of a list row, shown as its icon.
 */
public interface ItemState {
	int getIconRes();
}
