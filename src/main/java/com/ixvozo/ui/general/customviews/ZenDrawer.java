package com.ixvozo.ui.general.customviews;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvozo.toolkit.zen.ZenUtils;
import com.ixvozo.toolkit.zen.api.ZenCallback;
import com.ixvozo.toolkit.zen.api.ZenLogoutTask;
import com.ixvozo.toolkit.zen.api.ZenSession;
import com.ixvozo.ui.general.R;
import com.ixvozo.ui.general.drawer.DrawerActivity;

/**
 * The navigation drawer: the Zen account rows on top, then the screen's own entries.
 */
public class ZenDrawer extends LinearLayout {

	public final Context context;
	public boolean inNetwork;
	private final LinearLayout header;
	private final LinearLayout itemRows;
	private DrawerGroup.DrawerItem[] items = new DrawerGroup.DrawerItem[0];

	public ZenDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		header = new LinearLayout(context);
		header.setOrientation(VERTICAL);
		addView(header);
		itemRows = new LinearLayout(context);
		itemRows.setOrientation(VERTICAL);
		addView(itemRows);
		refresh(true, true, false);
	}

	public void setItems(DrawerGroup.DrawerItem[] items) {
		this.items = items;
		refresh(true, true, false);
	}

	/** Opens one of the Zen screens. */
	public void openScreen(DrawerActivity.Screen screen) {
		context.startActivity(new Intent(context, DrawerActivity.class).putExtra("fragment_type", screen));
	}

	public void refresh(boolean account, boolean entries, boolean close) {
		if (account) {
			inNetwork = ZenUtils.isNetworkJoined(context);
			header.removeAllViews();
			if (ZenUtils.isLoggedIn(context)) {
				addRow(header, ZenUtils.getAccountEmail(context), new ZenRefreshClickListener(this));
				addRow(header, context.getString(R.string.drawer_log_out), new ZenLogoutClickListener(this));
			} else {
				addRow(header, context.getString(R.string.drawer_my_account), new ZenLoginClickListener(this));
			}
			addRow(header, context.getString(inNetwork ? R.string.my_zen_network : R.string.join_network),
					new ZenJoinClickListener(this));
			addRow(header, context.getString(R.string.manage_devices), new ZenNetworkClickListener(this));
			addRow(header, context.getString(R.string.more_apps), new ZenMoreAppsClickListener(this));
		}
		if (entries) {
			itemRows.removeAllViews();
			for (DrawerGroup.DrawerItem item : items) {
				addRow(itemRows, context.getString(item.titleResId), new ItemClickListener(this, item));
			}
		}
		if (close && getParent() instanceof DrawerLayout) {
			((DrawerLayout) getParent()).closeDrawer(this);
		}
	}

	private void addRow(LinearLayout parent, String text, View.OnClickListener listener) {
		TextView row = new TextView(context);
		row.setText(text);
		row.setPadding(32, 24, 32, 24);
		row.setOnClickListener(listener);
		parent.addView(row);
	}

	public static class DrawerGroup {

		/** An entry of the drawer: a title and the screen it starts. */
		public static class DrawerItem {
			public final int titleResId;
			public final Intent intent;

			public DrawerItem(int titleResId, Intent intent) {
				this.titleResId = titleResId;
				this.intent = intent;
			}
		}
	}

	static class ItemClickListener implements View.OnClickListener {
		final ZenDrawer drawer;
		final DrawerGroup.DrawerItem item;

		ItemClickListener(ZenDrawer drawer, DrawerGroup.DrawerItem item) {
			this.drawer = drawer;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			drawer.refresh(false, false, true);
			drawer.context.startActivity(item.intent);
		}
	}

	/** Asks before this device leaves the account's Zen. */
	public static class LogoutDialog extends DialogFragment implements DialogInterface.OnClickListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			return new AlertDialog.Builder(getActivity()).setTitle(R.string.logout_dialog_title)
					.setMessage(R.string.logout_dialog).setPositiveButton(android.R.string.yes, this)
					.setNegativeButton(android.R.string.no, null).create();
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			ZenDrawer drawer = getActivity().findViewById(R.id.drawer);
			new ZenLogoutTask(getActivity(), new LogoutProgress(), new LogoutDone(drawer), "logoutDrawer").execute();
		}
	}

	static class LogoutProgress implements ZenLogoutTask.Progress {
		@Override
		public void onStart() {
		}

		@Override
		public void onEnd() {
		}
	}

	/** The device leaves the account whatever the server answered. */
	static class LogoutDone implements ZenCallback {
		final ZenDrawer drawer;

		LogoutDone(ZenDrawer drawer) {
			this.drawer = drawer;
		}

		@Override
		public void onResponse(RequestType requestType, int responseCode, String json) {
		}

		@Override
		public void onFinished(ZenSession.Status status) {
			ZenSession.clear(drawer.context);
			ZenSession.setLoggedIn(drawer.context, false);
			drawer.refresh(true, false, false);
		}
	}
}
