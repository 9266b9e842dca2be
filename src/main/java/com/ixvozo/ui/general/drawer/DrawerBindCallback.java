/*
 * Runs once the toolkit binder is available. It looks up ZenService through the binder as a
 * ServiceLocator and reads the product. When a product exists, it hands the activity's drawer
 * items and the showDrawer flag to the navigation controller and then refreshes the views.
 */
package com.ixvozo.ui.general.drawer;

import android.os.IBinder;

import com.ixvozo.toolkit.ServiceLocator;
import com.ixvozo.toolkit.zen.ZenProduct;
import com.ixvozo.toolkit.zen.ZenService;
import com.ixvozo.ui.general.callback.FragmentAction;
import com.ixvozo.ui.general.navigation.DrawerNavigationController;

class DrawerBindCallback implements FragmentAction {

	final boolean showDrawer;
	final BaseDrawerActivity activity;

	DrawerBindCallback(BaseDrawerActivity activity, boolean showDrawer) {
		this.activity = activity;
		this.showDrawer = showDrawer;
	}

	@Override
	public void onBinderReady(IBinder binder) {

			final ServiceLocator serviceLocator = (ServiceLocator) binder;
			ZenService zenService = (ZenService) serviceLocator
					.getService(ZenService.ID);
			ZenProduct product = zenService.getProduct();

			// With no product nothing changes: the drawer keeps its current items and updateViews
			// is skipped.
			if (product != null) {
				((DrawerNavigationController) activity.navigation).setDrawerItems(
						showDrawer, activity.buildDrawerItems(product));
				activity.updateViews();
			}
	}

}
