package com.ixvozo.ui.general.menu.items;

/**
 * An entry of a settings-like menu: a title, a description (HTML when isHtml) and an optional
 * check state.
 */
public class MenuItem {

	public final String title;
	public String description;
	public boolean checked;
	public boolean isHtml;
	public final int id;
	private MenuItemListener listener;

	public MenuItem(String title, String description, boolean checked, int id) {
		this.title = title;
		this.description = description;
		this.checked = checked;
		this.id = id;
	}

	public MenuItem(String title, String description, int id) {
		this(title, description, false, id);
	}

	public void setListener(MenuItemListener listener) {
		this.listener = listener;
	}

	/** Lets the listener update the item. */
	public void refresh() {
		if (listener != null) {
			listener.onRefresh();
		}
	}
}
