package com.obvivik.applocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvozo.pincode.PinKeypadView;
import com.ixvozo.pincode.PinPreferences;
import com.ixvozo.pincode.Resources2;
import com.ixvozo.prefs.PrefsManager;
import com.ixvozo.ui.general.drawer.DrawerScreenTest;
import com.ixvozo.pincode.fragments.CreatePinStep1Fragment;
import com.obvivik.AppLockerSettings;
import com.obvivik.AppPreferences;
import com.obvivik.resources.R;
import com.obvivik.ui.AntivirusLandingActivity;
import com.obvivik.ui.main.AppLandingFragment;

import com.obvivik.permissions.UsageStatsWatcher;
import com.obvivik.ui.main.LandingAdsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import stubs.server.ProductServer;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	static final String CHROME = "com.android.chrome";

	private final Application app = RuntimeEnvironment.getApplication();

	/** The detector lives as long as the process; each test is a new process. */
	@Before
	public void setUp() throws Exception {
		reset(AppLockDetector.getInstance(), "lockController", "lockedPackage");
		((java.util.Set<?>) field(AppLockDetector.class, "unlockedPackages").get(AppLockDetector.getInstance())).clear();
		field(AppLockDetector.class, "lastCheckTime").setLong(AppLockDetector.getInstance(), 0);
		reset(null, UsageStatsWatcher.class, "instance");
		reset(null, PinPreferences.class, "instance");
		reset(null, PinPreferences.RecoveryStore.class, "instance");
		reset(null, PrefsManager.class, "instance");
		AppLockDetector.getInstance().watch(false);
		AppLockerSettings.setTimerActive(false);
	}

	static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	static void reset(Object owner, Class<?> type, String... fields) throws Exception {
		for (String name : fields) {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(owner, null);
		}
	}

	static void reset(Object owner, String... fields) throws Exception {
		reset(owner, owner.getClass(), fields);
	}

	@Test
	public void aLockedAppInFrontShowsTheLockScreenOnlyWithOverlayPermissionAndAPin() throws Exception {
		AppLockerSettings.setTimerActive(true);
		startWatch();
		bringToFront(CHROME);
		assertTrue(overlays().isEmpty());

		ShadowSettings.setCanDrawOverlays(true);
		bringToFront(CHROME);
		assertTrue(overlays().isEmpty());
		Intent setup = shadowOf(app).getNextStartedActivity();
		assertEquals(AntivirusLandingActivity.class.getName(), setup.getComponent().getClassName());
		assertEquals(CreatePinStep1Fragment.class.getName(), setup.getStringArrayListExtra("CHAIN_NAVIGATION_KEY").get(1));

		View lock = showLockScreen();
		assertEquals("Chrome " + app.getString(R.string.app_locker_app_locked_ending), text(lock, R.id.app_name));
		assertEquals(View.VISIBLE, lock.findViewById(R.id.app_info).getVisibility());
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) lock.getLayoutParams()).type);
		PinKeypadView keypad = lock.findViewById(R.id.keypad);
		for (int i = 0; i < 3; i++) {
			type(keypad, "0000");
			idle(200);
		}
		assertEquals("00:15", text(lock, Resources2.Ids.tickTack));
		idle(15000);
		type(keypad, "1234");
		idle(600);
		assertTrue(overlays().isEmpty());
		resumeWatch();
		bringToFront(CHROME); // the timer keeps it unlocked
		assertTrue(overlays().isEmpty());
	}

	@Test
	public void withoutAPinTheLandingScreenOpensTheCreatePinFlowAndDoneReturnsToIt() throws Exception {
		ShadowSettings.setCanDrawOverlays(true);
		startWatch();
		bringToFront(CHROME);
		Intent setup = shadowOf(app).getNextStartedActivity();
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 50, 50);
		DrawerScreenTest.bindToolkit();
		AntivirusLandingActivity landing = Robolectric.buildActivity(AntivirusLandingActivity.class, setup).setup().get();
		createPinAndDone(landing);
	}

	@Test
	public void theRunningLandingScreenTakesTheCreatePinFlowAndGoesIdleAfterDone() throws Exception {
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 50, 50);
		DrawerScreenTest.bindToolkit();
		ActivityController<AntivirusLandingActivity> running = Robolectric.buildActivity(AntivirusLandingActivity.class).setup();
		idle(1000);
		ShadowSettings.setCanDrawOverlays(true);
		startWatch();
		bringToFront(CHROME);
		running.pause().newIntent(shadowOf(app).getNextStartedActivity()).resume();
		createPinAndDone(running.get());
		for (int i = 0; i < 3000 && !shadowMainLooper().isIdle(); i++) {
			shadowMainLooper().runOneTask();
		}
		assertTrue(shadowMainLooper().isIdle());
	}

	/** Sets the PIN 1234 with a recovery address on the chain's screens, then Done: back on the landing screen. */
	private static void createPinAndDone(AntivirusLandingActivity landing) {
		idle(0);
		type(landing.findViewById(Resources2.Ids.keypad), "1234");
		idle(200);
		type(landing.findViewById(Resources2.Ids.keypad), "1234");
		idle(200);
		((EditText) landing.findViewById(Resources2.Ids.editTextEmail)).setText("me@example.org");
		landing.findViewById(Resources2.Ids.buttonSaveEmail).performClick();
		idle(0);
		landing.findViewById(Resources2.Ids.buttonDone).performClick();
		shadowMainLooper().runOneTask();
		assertTrue(landing.getSupportFragmentManager().findFragmentById(R.id.middle_part) instanceof AppLandingFragment);
	}

	@Test
	public void theNextLockScreenStartsWithAnEmptyKeypad() throws Exception {
		View lock = showLockScreen();
		type(lock.findViewById(R.id.keypad), "1234");
		idle(600);
		assertTrue(overlays().isEmpty());
		resumeWatch();
		bringToFront(CHROME); // no timer: locked again, and one digit is not the PIN
		lock = overlays().get(0);
		type(lock.findViewById(R.id.keypad), "1");
		idle(600);
		assertEquals(1, overlays().size());
		type(lock.findViewById(R.id.keypad), "234");
		idle(600);
		assertTrue(overlays().isEmpty());
	}

	@Test
	public void forgotPinSendsTheRecoveryRequestAndWithoutNetworkShowsTheNoNetworkView() throws Exception {
		View lock = showLockScreen();
		PinPreferences.getInstance(app).setRecoveryAddress("user@example.com");
		shadowOf(app).clearStartedServices();
		lock.findViewById(R.id.block_app_locker_recover_password_hyper_link).performClick();
		Intent request = shadowOf(app).getNextStartedService();
		assertEquals(4000, request.getIntExtra("__SAC", 0));
		assertEquals(73001, request.getIntExtra("__SAC2", 0));
		assertEquals("user@example.com", request.getStringExtra("EmailAddress"));

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		lock.findViewById(R.id.block_app_locker_recover_password_hyper_link).performClick();
		assertEquals(app.getString(Resources2.Strings.security_pin_recovery_no_net), text(lock, Resources2.Ids.textViewMessage));
	}

	@Test
	public void removeAdsBadgeShowsWithTheServersSettingsGoesHomeThenToTheUpgrade() throws Exception {
		AppLockerSettings.setTimerActive(true);
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(app.getPackageManager()).installPackage(facebook);
		ProductServer server = new ProductServer().start();
		LandingAdsTest.startWithTheServersSettings(server);
		server.stop();
		View lock = showLockScreen();
		assertEquals(View.VISIBLE, lock.findViewById(R.id.adsRemoveView).getVisibility());
		lock.findViewById(R.id.adsRemoveView).performClick();
		Intent landing = shadowOf(app).getNextStartedActivity();
		assertEquals(AntivirusLandingActivity.class.getName(), landing.getComponent().getClassName());
		assertTrue(landing.getBooleanExtra("UPGRADE_EXTRA", false));
		assertEquals("remove_ads_app_unlock", landing.getStringExtra("extra_analytics_from"));
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		Intent service;
		do {
			service = shadowOf(app).getNextStartedService();
		} while (service.getIntExtra("__SAC", 0) != 201);
		idle(600);
		assertTrue(overlays().isEmpty());
		resumeWatch();
		bringToFront(CHROME); // leaving without the PIN unlocks nothing, timer or not
		assertEquals(1, overlays().size());
	}

	/** Chrome, locked, comes to the front with a PIN set and overlay permission: the lock screen. */
	private View showLockScreen() throws Exception {
		PinPreferences.getInstance(app).setSecret("1234");
		ShadowSettings.setCanDrawOverlays(true);
		startWatch();
		bringToFront(CHROME);
		List<View> views = overlays();
		assertEquals(1, views.size());
		return views.get(0);
	}

	private void startWatch() throws Exception {
		new AppPreferences(app);
		ApplicationInfo info = new ApplicationInfo();
		info.packageName = CHROME;
		info.nonLocalizedLabel = "Chrome";
		PackageInfo pkg = new PackageInfo();
		pkg.packageName = CHROME;
		pkg.applicationInfo = info;
		shadowOf(app.getPackageManager()).installPackage(pkg);
		AppLockDetector.getInstance().setAppLocked(app, CHROME, true);
		resumeWatch();
	}

	/** Runs the block service as the closed lock screen starts it. */
	private void resumeWatch() {
		Robolectric.buildService(AppBlockService.class, new Intent(app, AppBlockService.class)).create().startCommand(0, 1);
	}

	/** The detector reads the wall clock, so the event is stamped now and the next tick comes later. */
	static void bringToFront(String packageName) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
				.addEvent(packageName, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
		Thread.sleep(2);
		idle(1000);
	}

	private List<View> overlays() {
		return ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void type(PinKeypadView keypad, String pin) {
		int[] keys = {Resources2.Ids.btnKeypad0, Resources2.Ids.btnKeypad1, Resources2.Ids.btnKeypad2, Resources2.Ids.btnKeypad3, Resources2.Ids.btnKeypad4, Resources2.Ids.btnKeypad5, Resources2.Ids.btnKeypad6, Resources2.Ids.btnKeypad7, Resources2.Ids.btnKeypad8, Resources2.Ids.btnKeypad9};
		for (char c : pin.toCharArray()) {
			keypad.findViewById(keys[c - '0']).performClick();
		}
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
