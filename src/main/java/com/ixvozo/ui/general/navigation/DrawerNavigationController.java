package com.ixvozo.ui.general.navigation;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ixvozo.ui.general.R;
import com.ixvozo.ui.general.customviews.ZenDrawer;
import com.ixvozo.ui.general.drawer.BaseActivity;
import com.ixvozo.ui.general.drawer.ReceiverHost;
import com.ixvozo.ui.general.fragment.MenuHostFragment;

/**
 * The navigation drawer of a drawer screen: opened from the toolbar, closed by back, refreshed
 * on login changes while the screen is in the background.
 */
public class DrawerNavigationController implements Navigation {

	private final FragmentActivity activity;
	private final ZenDrawer drawer;
	private final DrawerLayout drawerLayout;
	private final Toolbar toolbar;
	private final View content;
	private final ReceiverHost receiverHost;

	public DrawerNavigationController(Activity activity, ZenDrawer drawer, Toolbar toolbar, View content,
			View menuHolder, BaseActivity owner, View placeholder) {
		this.activity = (FragmentActivity) activity;
		this.drawer = drawer;
		this.drawerLayout = (DrawerLayout) drawer.getParent();
		this.toolbar = toolbar;
		this.content = content;
		this.receiverHost = new ReceiverHost(owner);
	}

	public void initDrawer(boolean visible, boolean restarted) {
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar,
				R.string.drawer_open, R.string.drawer_close);
		drawerLayout.addDrawerListener(toggle);
		toggle.syncState();
		if (visible) {
			drawerLayout.openDrawer(drawer, false);
		}
		receiverHost.register();
	}

	public void setDrawerItems(boolean showDrawer, ZenDrawer.DrawerGroup.DrawerItem[] items) {
		drawer.setItems(items);
		if (showDrawer) {
			drawerLayout.openDrawer(drawer);
		}
	}

	public boolean isDrawerVisible() {
		return drawerLayout.isDrawerOpen(drawer);
	}

	/**
	 * An open drawer is closed first; a screen that allows no back keeps the press.
	 */
	@Override
	public boolean handleBackPress() {
		if (isDrawerVisible()) {
			drawerLayout.closeDrawer(drawer);
			return true;
		}
		Fragment current = activity.getSupportFragmentManager().findFragmentById(content.getId());
		return current instanceof MenuHostFragment && !((MenuHostFragment) current).isBackAllowed();
	}

	@Override
	public void destroy() {
		receiverHost.unregister();
	}
}
