package com.ixvozo.ui.general.menu;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A small popup list under an anchor view. A tap on an entry reports the entry's text.
 */
public class OverflowMenu implements AdapterView.OnItemClickListener {

	public interface EventListener {
		void onEvent(String message, Object requiredData);
	}

	private final EventListener listener;
	private final View anchor;
	private final String[] items;
	private final PopupWindow popup;

	public OverflowMenu(Context context, EventListener listener, View anchor, int width, int itemHeight,
			int padding, String[] items) {
		this.listener = listener;
		this.anchor = anchor;
		this.items = items;
		ListView list = new ListView(context);
		list.setPadding(padding, 0, padding, 0);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(this);
		popup = new PopupWindow(list, width, itemHeight * items.length, true);
		popup.setOutsideTouchable(true);
	}

	public void show() {
		popup.showAsDropDown(anchor);
	}

	public void dismiss() {
		popup.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		listener.onEvent(items[position], null);
	}
}
