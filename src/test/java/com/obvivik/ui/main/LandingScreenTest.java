package com.obvivik.ui.main;

import android.app.Application;
import android.content.DialogInterface;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvozo.ui.general.AppPreferences;
import com.ixvozo.ui.general.UiPreferences;
import com.obvivik.zen.ZenInviteDialog;
import com.obvivik.Host;
import com.obvivik.core.observers.SmsObserverTest;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.core.scanners.DetectionInfo;
import com.obvivik.core.scanners.ScanResults;
import com.obvivik.core.scanners.data.AppScanResultItem;
import com.obvivik.core.scanners.data.SettingsScanResultItem;
import com.obvivik.res.R;
import com.obvivik.ui.AntivirusLandingActivity;
import com.ixvozo.billing.app.AvgBillingActivity;
import com.obvivik.tuneup.ui.TuneUpFragment;
import com.obvivik.ui.help.HelpFragment;
import com.obvivik.ui.privacy.PrivacyFragment;
import com.obvivik.ui.protection.ProtectionFragment;
import com.obvivik.ui.scan.FileRemover;
import com.obvivik.ui.scan.actions.ScanResultsNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The landing screen as the start opens it after onboarding, with the component service running. */
@RunWith(RobolectricTestRunner.class)
public class LandingScreenTest {
	static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

	private final Application app = RuntimeEnvironment.getApplication();
	private AntivirusLandingActivity activity;

	@Before
	public void start() {
		new AppPreferences(app).setFirstLaunch(false);
		Host.deliver();
		awaitDefinitions();
		activity = Robolectric.buildActivity(AntivirusLandingActivity.class).setup().get();
		Host.deliver();
	}

	private void awaitDefinitions() {
		ProtectionPreferences prefs = new ProtectionPreferences(app);
		for (long until = System.currentTimeMillis() + 20000; !prefs.isIncaviVersionValid() && System.currentTimeMillis() < until; ) {
			Host.deliver();
		}
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}


	@Test
	public void freshInstallAsksForTheFirstScan() {
		assertEquals(app.getString(R.string.main_run_first_scan), text(R.id.scanResultsTextView));
		assertEquals(app.getString(R.string.protection_scan_now), text(R.id.btn_scan));
	}

	@Test
	public void aCleanScanSaysNoThreatsWithItsDate() throws Exception {
		activity.findViewById(R.id.btn_scan).performClick();
		for (long until = System.currentTimeMillis() + 30000; !new ProtectionPreferences(app).isFirstScanCompleted()
				|| activity.findViewById(R.id.scan_idle_layout).getVisibility() != View.VISIBLE; Thread.sleep(20)) {
			assertTrue("the scan did not end", System.currentTimeMillis() < until);
			Host.deliver();
		}
		assertEquals(app.getString(R.string.app_landing_no_threats), text(R.id.scanResultsTextView));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.scanResultsTextViewDetailed).getVisibility());
	}

	@Test
	public void scanNowFindsTheThreatsTheStatusShowsThemAndTheResultsListThem() throws Exception {
		write(new File(Environment.getExternalStorageDirectory(), "Download/eicar.com"), EICAR);
		write(new File(Environment.getExternalStorageDirectory(), "Download/eicar2.com"), EICAR);
		ContentValues sms = new ContentValues();
		sms.put("body", EICAR);
		Robolectric.setupContentProvider(SmsObserverTest.Sms.class, "sms").insert(Uri.parse("content://sms/inbox"), sms);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ADB_ENABLED, "1");
		activity.findViewById(R.id.btn_scan).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.scanIsRunningLayout).getVisibility());
		for (long until = System.currentTimeMillis() + 30000; !text(R.id.btn_scan).equals(app.getString(R.string.app_landing_view_scan_results)); Thread.sleep(20)) {
			assertTrue("the scan did not end", System.currentTimeMillis() < until);
			Host.deliver();
		}
		assertEquals(app.getString(R.string.app_landing_threats_found) + " 4", text(R.id.scanResultsTextView));

		activity.findViewById(R.id.btn_scan).performClick();
		Host.deliver();
		RecyclerView list = null;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof ScanResultsNavigator) list = (RecyclerView) f.getView();
		}
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		assertEquals(4, list.getAdapter().getItemCount());
		list.getChildAt(0).performClick();
		Intent threat = shadowOf(activity).getNextStartedActivity();
		assertEquals(FileRemover.class.getName(), threat.getComponent().getClassName());
		assertTrue(threat.getStringExtra("file_path").endsWith(".com"));

		// The message opens the default SMS app; the setting is ignored like the other rows.
		assertEquals(app.getString(R.string.scan_result_sms), ((TextView) list.getChildAt(2).findViewById(android.R.id.text1)).getText().toString());
		Settings.Secure.putString(app.getContentResolver(), "sms_default_application", "com.sms.app");
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.sms.app");
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.sms.app";
		info.activityInfo.name = "com.sms.app.Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);
		list.getChildAt(2).performClick();
		assertEquals("com.sms.app", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		list.getChildAt(3).findViewById(R.id.scan_result_ignore).performClick();
		assertEquals(3, list.getAdapter().getItemCount());
		assertTrue(new ProtectionPreferences(app).getIgnoredScanItems().isSettingIgnored(SettingsScanResultItem.ScannedSettings.debugModeAllowed));
		assertTrue(ScanResults.load(app, "ScanResult.obj").getSettings().isEmpty());
	}

	@Test
	public void stopEndsTheScanAndWithoutDefinitionsTheDialogShows() throws Exception {
		activity.findViewById(R.id.btn_scan).performClick();
		activity.findViewById(R.id.btn_scan).performClick(); // Stop, before the service has the start
		for (long until = System.currentTimeMillis() + 30000; activity.findViewById(R.id.scan_idle_layout).getVisibility() != View.VISIBLE
				|| !text(R.id.btn_scan).equals(app.getString(R.string.protection_scan_now)); Thread.sleep(20)) {
			assertTrue("the screen did not return to idle", System.currentTimeMillis() < until);
			Host.deliver();
		}
		assertEquals(app.getString(R.string.protection_scan_now), text(R.id.btn_scan));

		new ProtectionPreferences(app).setIncaviVersion("0");
		activity.findViewById(R.id.btn_scan).performClick();
		Host.deliver();
		assertEquals(app.getString(R.string.manual_scan_no_db_dialog_title),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
	}

	@Test
	public void damagedResultsShowTheCountedThreatsAndExitFromTheirDialogReturnsToTheLanding() throws Exception {
		new ProtectionPreferences(app).setFullScanLastThreatCount(2);
		ScanResults saved = new ScanResults("ScanResult.obj");
		for (String name : new String[] {"com.bad.one", "com.bad.two"}) {
			saved.addApp(new AppScanResultItem(name, 1, new DetectionInfo("EICAR_Test", "Virus", 1, DetectionInfo.Location.USER), DetectionInfo.Location.USER));
		}
		saved.save(app);
		byte[] whole = java.nio.file.Files.readAllBytes(app.getFileStreamPath("ScanResult.obj").toPath());
		java.nio.file.Files.write(app.getFileStreamPath("ScanResult.obj").toPath(), java.util.Arrays.copyOf(whole, whole.length / 2));
		activity = Robolectric.buildActivity(AntivirusLandingActivity.class).setup().get();
		Host.deliver();
		assertEquals(app.getString(R.string.app_landing_threats_found) + " 2", text(R.id.scanResultsTextView));

		write(app.getFileStreamPath("ScanResult.obj"), "damaged");
		activity = Robolectric.buildActivity(AntivirusLandingActivity.class).setup().get();
		Host.deliver();
		assertEquals(app.getString(R.string.app_landing_threats_found) + " 2", text(R.id.scanResultsTextView));
		activity.findViewById(R.id.btn_scan).performClick();
		Host.deliver();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.deliver();
		assertEquals(0, count(ScanResultsNavigator.class));
		assertEquals(app.getString(R.string.app_landing_threats_found) + " 2", text(R.id.scanResultsTextView));
	}

	private AppLandingFragment landing() {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof AppLandingFragment) return (AppLandingFragment) f;
		}
		throw new AssertionError("no landing screen");
	}

	private int count(Class<?> type) {
		return count(activity, type);
	}

	private static int count(AntivirusLandingActivity activity, Class<?> type) {
		int count = 0;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) count++;
		}
		return count;
	}

	@Test
	public void featureButtonsOpenTheirScreensOnce() {
		View protection = activity.findViewById(R.id.protection);
		protection.performClick();
		protection.performClick();
		Host.deliver();
		assertEquals(1, count(ProtectionFragment.class));

		activity.getSupportFragmentManager().popBackStackImmediate();
		Host.deliver();
		activity.findViewById(R.id.privacy).performClick();
		Host.deliver();
		assertEquals(1, count(PrivacyFragment.class));

		activity.getSupportFragmentManager().popBackStackImmediate();
		Host.deliver();
		activity.findViewById(R.id.performance).performClick();
		Host.deliver();
		assertEquals(1, count(TuneUpFragment.class));

		activity.getSupportFragmentManager().popBackStackImmediate();
		Host.deliver();
		activity.findViewById(R.id.anti_theft).performClick();
		Host.deliver();
		assertEquals(app.getString(R.string.app_landing_antitheft_disabled), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuUpgradeBuysFollowUsWithoutBrowserSaysSoAndHelpOpensHelp() {
		landing().onOptionsItemSelected(new RoboMenuItem(R.id.menuUpgrade));
		Host.deliver();
		assertEquals(AvgBillingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		landing().onOptionsItemSelected(new RoboMenuItem(R.id.menuFollowUs));
		assertEquals(app.getString(R.string.browser_is_not_available_toast), ShadowToast.getTextOfLatestToast());

		landing().onOptionsItemSelected(new RoboMenuItem(R.id.menuHelp));
		Host.deliver();
		assertEquals(1, count(HelpFragment.class));
	}

	@Test
	public void aStoredZenInviteShowsItsDialogOnceFromItsNotification() {
		new UiPreferences(app).setZenInviteCode("123456789");
		Intent intent = new Intent(app, AntivirusLandingActivity.class).putExtra("show_zen_invite_dialog", true);
		AntivirusLandingActivity invited = Robolectric.buildActivity(AntivirusLandingActivity.class, intent).setup().get();
		Host.deliver();
		assertEquals(1, count(invited, ZenInviteDialog.class));
		assertTrue(new UiPreferences(app).isZenInviteShown());
	}

	@Test
	public void upgradeExtraStartsThePurchase() {
		Intent intent = new Intent(app, AntivirusLandingActivity.class).putExtra("screen_to_go", "billing").putExtra("screen_to_go_args", "widget");
		AntivirusLandingActivity upgrade = Robolectric.buildActivity(AntivirusLandingActivity.class, intent).setup().get();
		Host.deliver();
		assertEquals(AvgBillingActivity.class.getName(), shadowOf(upgrade).getNextStartedActivity().getComponent().getClassName());
	}

	static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("ISO-8859-1"));
		}
	}
}
