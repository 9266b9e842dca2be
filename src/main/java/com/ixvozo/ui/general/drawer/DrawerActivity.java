package com.ixvozo.ui.general.drawer;

import android.content.Intent;
import android.os.Bundle;

import com.ixvozo.toolkit.zen.ZenProduct;
import com.ixvozo.ui.general.R;
import com.ixvozo.ui.general.about.AboutActivity;
import com.ixvozo.ui.general.components.JoinNetworkFragment;
import com.ixvozo.ui.general.components.ManageDevicesFragment;
import com.ixvozo.ui.general.components.MoreAppsFragment;
import com.ixvozo.ui.general.customviews.ZenDrawer;

/**
 * Drawer screen that shows the Zen screen named by the extra "fragment_type".
 */
public class DrawerActivity extends BaseDrawerActivity {

	public enum Screen {
		NETWORK, JOIN, MORE_APPS
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			show((Screen) getIntent().getSerializableExtra("fragment_type"));
		}
	}

	public void show(Screen screen) {
		if (screen == Screen.NETWORK) {
			showFragment(new ManageDevicesFragment(), R.id.middle_part, "ManageDevicesFragment");
		} else if (screen == Screen.JOIN) {
			showFragment(new JoinNetworkFragment(), R.id.middle_part, "JoinNetworkFragment");
		} else if (screen == Screen.MORE_APPS) {
			showFragment(new MoreAppsFragment(), R.id.middle_part, "MoreAppsFragment");
		}
	}

	@Override
	protected ZenDrawer.DrawerGroup.DrawerItem[] buildDrawerItems(ZenProduct product) {
		return new ZenDrawer.DrawerGroup.DrawerItem[] {
				new ZenDrawer.DrawerGroup.DrawerItem(R.string.about_action_bar_title, new Intent(this, AboutActivity.class)) };
	}
}
