package com.ixvozo.ui.general.drawer;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;

import com.ixvozo.ui.general.R;
import com.ixvozo.ui.general.navigation.Navigation;

/**
 * Screen base: sets the layout from getLayoutResId(), the toolbar and the navigation.
 * Every hook has a default, so a plain screen needs none of them.
 */
public class BaseActivity extends ToolkitActivity {

	public static boolean launchedFromDrawer;
	public static boolean launchedFromInvitation;
	public static boolean launchingExternalActivity;

	protected Navigation navigation;
	protected Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layout = getLayoutResId();
		if (layout != 0) {
			supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(layout);
			toolbar = findViewById(R.id.tool_bar);
			if (toolbar != null) {
				setSupportActionBar(toolbar);
			}
			navigation = createNavigation();
		}
	}

	protected int getLayoutResId() {
		return 0;
	}

	protected Navigation createNavigation() {
		return null;
	}

	/** The container the screens' fragments are shown in. */
	protected View getContentView() {
		return findViewById(R.id.middle_part);
	}

	protected View getMenuHolder() {
		return toolbar;
	}

	/** Called when the drawer is ready to show fresh content. */
	protected void onDrawerReady() {
	}

	/** Called once the screen's data changed. */
	protected void updateViews() {
	}

	public void showDialog(DialogFragment dialog, String tag) {
		dialog.show(getSupportFragmentManager(), tag);
	}

	/** The object that receives runtime permission results for this screen. */
	public Object getPermissionHost() {
		return this;
	}
}
