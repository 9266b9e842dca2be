package com.obvivik.ui.items;

import android.graphics.drawable.Drawable;

public abstract class AbstractMenuItem<T extends ItemHost> implements MenuItem, Comparable {

	public T host;

	public AbstractMenuItem(T host) {
		this.host = host;
	}

	@Override
	public abstract CharSequence getTitle();

	@Override
	public abstract CharSequence getSubtitle();

	@Override
	public abstract Drawable getIcon();

	@Override
	public abstract CharSequence getSummary();

	/**
	 * Return the priority of the element
	 * 
	 */
	public int getPriority() {
		// Priority is read from the host each time, not stored in the item.
		return host.getPriority();
	}

	/**
	 * Set the priority of the element
	 * 
	 */
	public abstract void setPriority(int priority);

	@Override
	public void accept(MenuItem.Visitor visitor) {
		host.visit(this, visitor);
	}

	@Override
	public void onClick() {
		host.onItemClick();
	}

	/**
	 * Higher priority sorts first.
	 */
	public int compareByPriority(AbstractMenuItem other) {
		return other.getPriority() - getPriority();
	}

	@Override
	public int compareTo(Object another) {
		// Any argument that is not an AbstractMenuItem throws ClassCastException.
		return compareByPriority((AbstractMenuItem) another);
	}
}
