package com.obvivik.ui.items;

/**
 * What a {@link AbstractMenuItem} stands for: gives its priority and handles its visits and clicks.
 */
public interface ItemHost {

	int getPriority();

	void visit(AbstractMenuItem item, MenuItem.Visitor visitor);

	void onItemClick();
}
