package com.obvivik.ui.items;

/**
 * What a {@link MenuItem2} stands for: gives its priority and handles its visits and clicks.
 */
public interface ItemHost {

	int getPriority();

	void visit(MenuItem2 item, MenuItem.Visitor visitor);

	void onItemClick();
}
