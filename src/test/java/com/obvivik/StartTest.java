package com.obvivik;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.license.License;
import com.ixvozo.toolkit.license.LicenseStore;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.core.scanners.ScanProgress.ScanAction;
import com.obvivik.core.scanners.ScanType;
import com.ixvozo.ui.general.rateus.RateUsManager;
import com.obvivik.applocker.AppBlockService;
import com.obvivik.res.R;
import com.obvivik.ui.AntivirusLandingActivity;
import com.obvivik.ui.main.AntivirusMainScreen;
import com.obvivik.ui.main.OnboardingActivity;
import com.obvivik.ui.main.ProFeaturesFragment;
import com.obvivik.ui.main.WelcomeFragment;
import com.zenrilio.ui.AntiTheftFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private AVService startService() {
		Host.deliver();
		return Host.get(AVService.class);
	}

	@Test
	public void applicationStartsTheServicesAndRegistersTheRateUsPrompts() throws ReflectiveOperationException {
		assertTrue(app instanceof AvApplication);
		AVService service = startService();
		assertNotNull(Host.get(AppBlockService.class));
		for (int id : new int[]{4000, 7000, 11000, 26000, 12000, 25000, 24000, 6000, 15000, 21000, 5000, 20000, 3000,
				13000, 18000, 14000, 27000, 32000, 31000, 79000, 86000, 73000, 38000, 2000, 40000, 36000}) {
			assertNotNull("component " + id, service.getComponent(id));
		}

		Map<String, Intent> prompts = prompts();
		assertEquals(AntiTheftFragment.class.getName(), prompts.get(app.getString(R.string.rate_us_key_anti_theft_unlocked))
				.getStringArrayListExtra("CHAIN_NAVIGATION_KEY").get(1));
		assertNull(prompts.get(app.getString(R.string.rate_us_key_uninstall_infected_app)).getStringArrayListExtra("CHAIN_NAVIGATION_KEY"));
	}

	/** The prompts of the process-wide RateUsManager (an earlier test's application may have made it). */
	@SuppressWarnings("unchecked")
	private Map<String, Intent> prompts() throws ReflectiveOperationException {
		Field field = RateUsManager.class.getDeclaredField("prompts");
		field.setAccessible(true);
		return (Map<String, Intent>) field.get(RateUsManager.getInstance(app));
	}

	/** Starts the launcher on a first launch, once the engine's definitions are deployed, and the onboarding it opens. */
	private FragmentActivity onboarding() {
		startService();
		ProtectionPreferences prefs = new ProtectionPreferences(app);
		for (long until = System.currentTimeMillis() + 20000; !prefs.isIncaviVersionValid() && System.currentTimeMillis() < until; ) {
			Host.deliver();
		}
		Activity launcher = Robolectric.buildActivity(AntivirusMainScreen.class).setup().get();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(launcher.isFinishing());
		return Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
	}

	/** The page the pager shows. */
	private static Fragment shownPage(FragmentActivity onboarding) {
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment page : onboarding.getSupportFragmentManager().getFragments()) {
			if (page.getUserVisibleHint()) {
				return page;
			}
		}
		return null;
	}

	@Test
	public void firstLaunchShowsOnboardingThenTheLandingScreenWhoseScanNowScans() throws InterruptedException {
		FragmentActivity onboarding = onboarding();
		assertTrue(shownPage(onboarding) instanceof WelcomeFragment);
		assertEquals(1, ((ViewGroup) onboarding.findViewById(R.id.onboarding_dots)).getChildCount());
		onboarding.findViewById(R.id.onboarding_accept).performClick();
		Intent next = shadowOf(onboarding).getNextStartedActivity();
		assertEquals(AntivirusLandingActivity.class.getName(), next.getComponent().getClassName());
		Activity landing = Robolectric.buildActivity(AntivirusLandingActivity.class, next).setup().get();
		Host.deliver();
		ProtectionPreferences prefs = new ProtectionPreferences(app);
		landing.findViewById(R.id.btn_scan).performClick();
		assertEquals(View.VISIBLE, landing.findViewById(R.id.scanIsRunningLayout).getVisibility());
		for (long until = System.currentTimeMillis() + 30000; !prefs.isFirstScanCompleted(); Thread.sleep(20)) {
			assertTrue("the scan did not end", System.currentTimeMillis() < until);
			Host.deliver();
		}

		Activity again = Robolectric.buildActivity(AntivirusMainScreen.class).setup().get();
		assertEquals(AntivirusLandingActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aProLicenceShowsTheProFeaturesPageAfterTheTermsThenTheLandingScreen() {
		LicenseStore.getPreferences(app).edit().putString("type", License.PRO)
				.putLong("expiry", System.currentTimeMillis() + 10 * 86400000L).commit();
		FragmentActivity onboarding = onboarding();
		ViewGroup dots = (ViewGroup) onboarding.findViewById(R.id.onboarding_dots);
		assertTrue(shownPage(onboarding) instanceof WelcomeFragment);
		assertEquals(2, dots.getChildCount());
		assertTrue(dots.getChildAt(0).getAlpha() > dots.getChildAt(1).getAlpha());

		onboarding.findViewById(R.id.onboarding_accept).performClick();
		assertNull(shadowOf(onboarding).getNextStartedActivity());
		Fragment proPage = shownPage(onboarding);
		assertTrue(proPage instanceof ProFeaturesFragment);
		assertEquals(app.getString(R.string.pro_features_title), ((TextView) ((ViewGroup) proPage.getView()).getChildAt(0)).getText().toString());
		assertTrue(dots.getChildAt(1).getAlpha() > dots.getChildAt(0).getAlpha());

		onboarding.findViewById(R.id.onboarding_accept).performClick();
		assertEquals(AntivirusLandingActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void activationSourceGivesResult200AndForwardsTheExtras() {
		startService();
		Intent intent = new Intent(app, AntivirusMainScreen.class).putExtra("source", "activation_tcl").putExtra("k", "v");
		Activity launcher = Robolectric.buildActivity(AntivirusMainScreen.class, intent).setup().get();
		assertEquals(200, shadowOf(launcher).getResultCode());
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals("activation_tcl", next.getStringExtra("source"));
		assertEquals("v", next.getStringExtra("k"));
	}

	@Test
	public void scanCallbackGetsTheLastMessageThenLiveOnesUntilRemoved() throws InterruptedException {
		AVService service = startService();
		AVService.ScanBinder binder = (AVService.ScanBinder) service.onBind(new Intent(ToolkitService.ACTION));
		List<Bundle> got = new ArrayList<>();
		Handler.Callback callback = m -> got.add(m.getData());
		binder.addScanCallbacks(callback, ScanType.LONG);
		assertEquals(ScanAction.IDLE, got.get(0).get("action"));

		ToolkitService.sendMessage(app, 2000, 1, scanStart());
		assertEquals(ScanAction.FINISHED, awaitEnd(got));

		binder.removeScanCallbacks(callback, ScanType.LONG);
		int before = got.size();
		ToolkitService.sendMessage(app, 2000, 1, scanStart());
		ToolkitService.sendMessage(app, 2000, 14, null);
		for (int i = 0; i < 50; i++) {
			Host.deliver();
			Thread.sleep(10);
		}
		assertEquals(before, got.size());
	}

	private static Object awaitEnd(List<Bundle> got) throws InterruptedException {
		for (long until = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until; Thread.sleep(10)) {
			Host.deliver();
			for (Bundle b : got) {
				if (b.get("action") == ScanAction.FINISHED || b.get("action") == ScanAction.CANCEL) {
					return b.get("action");
				}
			}
		}
		throw new AssertionError("the scan did not end");
	}

	private static Bundle scanStart() {
		Bundle data = new Bundle();
		data.putSerializable("ScanType", ScanType.LONG);
		return data;
	}
}
