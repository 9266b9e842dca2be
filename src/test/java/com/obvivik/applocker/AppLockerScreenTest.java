package com.obvivik.applocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixvozo.pincode.PinKeypadView;
import com.ixvozo.pincode.PinPreferences;
import com.ixvozo.pincode.Resources2;
import com.ixvozo.pincode.fragments.PinFlowFragment;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.ui.general.drawer.DrawerScreenTest;
import com.obvivik.AppLockerSettings;
import com.obvivik.AppPreferences;
import com.obvivik.common.R;
import com.obvivik.permissions.PermissionChecker;
import com.obvivik.permissions.PermissionDialog;
import com.obvivik.ui.AntivirusLandingActivity;
import com.obvivik.ui.privacy.PrivacyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLockerScreenTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		new LockScreenTest().setUp();
	}

	@Test
	public void pinFirstThenTabsLockingMovesAnAppAndTheMenuChangesPinAndTimer() throws Exception {
		new LockScreenTest().setUp();
		new AppPreferences(app);
		LicenseManager.init(app);
		DrawerScreenTest.bindToolkit();
		AppLockerSettings.lockScreenShown = false;
		PinPreferences.getInstance(app).setSecret("1234");
		install(new Intent(Settings.ACTION_SETTINGS), "com.android.settings", "Settings");
		for (String[] app : new String[][] {{"com.zeta", "Zeta"}, {"com.android.chrome", "Chrome"}, {"com.alpha", "Alpha"}, {"com.google.android.gm", "Gmail"}}) {
			install(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app[0], app[1]);
		}

		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 50, 50);
		AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
		Intent intent = new Intent(app, AntivirusLandingActivity.class).putStringArrayListExtra("CHAIN_NAVIGATION_KEY",
				new ArrayList<>(Arrays.asList("MAIN_FRAGMENT_PLACEHOLDER", PrivacyFragment.class.getName(), PrivacyFragment.getAppLockerFragmentName(app))));
		AntivirusLandingActivity activity = Robolectric.buildActivity(AntivirusLandingActivity.class, intent).setup().get();
		LockScreenTest.idle(0);
		Fragment top = top(activity);
		assertTrue(top instanceof PinConfirmationFragment);
		LockScreenTest.type((PinKeypadView) top.getView().findViewById(Resources2.Ids.keypad), "1234");
		LockScreenTest.idle(500);

		AppLockerTabHostFragment host = (AppLockerTabHostFragment) top(activity);
		assertTrue(PermissionChecker.isPermissionDialogShown(activity.getSupportFragmentManager().getFragments()));
		// its button opens the overlay setting, with the hint above it
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		PermissionDialog dialog = (PermissionDialog) fragments.get(fragments.size() - 1);
		((ViewGroup) dialog.getView().findViewById(R.id.permission_dialog_buttons)).getChildAt(0).performClick();
		LockScreenTest.idle(500);
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getStringExtra("permission_type"));
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
		// usage access granted while the screen waits: the app comes back to the front
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
		assertEquals(AntivirusLandingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		waitForLists(host);
		assertEquals(Arrays.asList("com.android.settings", "com.google.android.gm", "com.android.chrome", "com.alpha", "com.zeta"), host.getAllApps());

		ListView all = ((AppListFragment) host.getChildFragmentManager().getFragments().get(0)).getListView();
		all.performItemClick(all, 3, 3);
		assertTrue(AppLockDetector.getInstance().isAppLocked(activity, "com.alpha"));
		for (int i = 0; i < 100 && !host.getLockedApps().contains("com.alpha"); i++) { // the lists load again
			Thread.sleep(20);
			LockScreenTest.idle(0);
		}
		assertTrue(host.getLockedApps().contains("com.alpha"));

		host.onOptionsItemSelected(new RoboMenuItem(R.id.menuTimer));
		assertTrue(AppLockerSettings.isTimerActive());
		assertEquals(activity.getString(R.string.app_locker_timer_on_toast), ShadowToast.getTextOfLatestToast());
		host.onOptionsItemSelected(new RoboMenuItem(R.id.menuChangePassword));
		LockScreenTest.idle(0);
		assertTrue(top(activity) instanceof PinFlowFragment);
	}

	private void install(Intent intent, String packageName, String label) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Main";
		info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		info.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	private static Fragment top(AntivirusLandingActivity activity) {
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		for (int i = fragments.size() - 1; i >= 0; i--) {
			if (!(fragments.get(i) instanceof PermissionDialog)) {
				return fragments.get(i);
			}
		}
		return null;
	}

	private static void waitForLists(AppLockerTabHostFragment host) throws Exception {
		for (int i = 0; i < 100; i++) {
			Thread.sleep(20);
			LockScreenTest.idle(0);
			if (!host.getAllApps().isEmpty()) {
				return;
			}
		}
	}
}
