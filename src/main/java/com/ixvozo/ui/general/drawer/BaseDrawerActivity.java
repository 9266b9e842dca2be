/*
 * Base for activities with a navigation drawer. It supplies a DrawerNavigationController as the
 * navigation, keeps the drawer's visibility across recreation, and fills the drawer once the
 * toolkit service is bound. onCreate restores the saved visibility, initialises the drawer, then
 * requests a DrawerBindCallback through runWhenBound. onDrawerReady requests another callback with
 * the drawer shown. Subclasses choose the drawer contents in buildDrawerItems.
 */
package com.ixvozo.ui.general.drawer;

import android.os.Bundle;

import com.ixvozo.toolkit.zen.ZenProduct;
import com.ixvozo.ui.general.R;
import com.ixvozo.ui.general.customviews.ZenDrawer;
import com.ixvozo.ui.general.navigation.DrawerNavigationController;
import com.ixvozo.ui.general.navigation.Navigation;
import com.ixvozo.ui.general.utils.TabletUtils;

public abstract class BaseDrawerActivity extends BaseActivity {

    protected boolean drawerVisible = false;
    /**
     * Static, so every instance shares one value, and each onResume refreshes it from TabletUtils.
     */
    public static boolean tabletMode = false;

    @Override
    protected Navigation createNavigation() {
        return new DrawerNavigationController(this, getDrawer(), toolbar, getContentView(), getMenuHolder(), this, findViewById(R.id.navigationPlaceHolder));
    }

    @Override
    public void onBackPressed() {
        // A false result means the controller did not consume the press, so the normal back
        // handling runs.
        if (!((DrawerNavigationController) navigation).handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated, and the saved flag then
        // replaces the default false.
        boolean restarted = savedInstanceState != null;
        if (savedInstanceState != null) {
            drawerVisible = savedInstanceState.getBoolean("drawer_visibility_state", false);
        }

        ((DrawerNavigationController)navigation).initDrawer(drawerVisible, restarted);
        // On a fresh start this passes false, so the callback fills the drawer without showing it.
        bindToolkitService(drawerVisible);

    }

    @Override
    protected void onDestroy() {
        if (navigation != null) {
            ((DrawerNavigationController) navigation).destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tabletMode = TabletUtils.isTablet(getApplicationContext());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putBoolean("drawer_visibility_state", ((DrawerNavigationController)navigation).isDrawerVisible());
    }

    @Override
    protected void onDrawerReady() {
        super.onDrawerReady();
        // Each call queues a new callback, here with showDrawer true, so the items are built again
        // when the binder arrives.
        bindToolkitService(true);
    }

    protected ZenDrawer getDrawer() {
        return findViewById(R.id.drawer);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.drawer_enabled_landing_layout;
    }

    protected abstract ZenDrawer.DrawerGroup.DrawerItem[] buildDrawerItems(ZenProduct product);

    private void bindToolkitService(boolean showDrawer) {
        runWhenBound(new DrawerBindCallback(this, showDrawer));
    }

}
