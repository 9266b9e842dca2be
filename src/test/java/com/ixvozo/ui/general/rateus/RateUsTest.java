package com.ixvozo.ui.general.rateus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.zen.api.ZenSession;

import com.ixvozo.ui.general.R;
import com.obvivik.AVService;
import com.obvivik.AppPreferences;
import com.obvivik.ui.AntivirusLandingActivity;
import com.obvivik.ui.main.AntivirusMainScreen;
import com.obvivik.ui.main.OnboardingActivity;
import com.zenrilio.ui.AntiTheftFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RateUsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void afterOnboardingThePromptsShowAfterTheirEventsAndGoOnToTheirScreens() throws ReflectiveOperationException {
		// The manager lives as long as the process; Robolectric gives each test a new application.
		Field instance = RateUsManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		AVService service = Robolectric.buildService(AVService.class).create().get();
		Intent bind = new Intent(ToolkitService.ACTION).setPackage(app.getPackageName());
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, AVService.class), service.onBind(bind));
		Intent onboarding = shadowOf(Robolectric.buildActivity(AntivirusMainScreen.class).setup().get()).getNextStartedActivity();
		Robolectric.buildActivity(OnboardingActivity.class, onboarding).setup().get().findViewById(R.id.onboarding_accept).performClick();
		shadowOf(app).clearNextStartedActivities();

		ZenSession.setLoggedIn(app, true); // signing in turns Anti-Theft on
		shadowMainLooper().idle();
		Intent next = answer(R.id.rate_us_later);
		assertEquals(AntivirusLandingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Arrays.asList("MAIN_FRAGMENT_PLACEHOLDER", AntiTheftFragment.class.getName()), next.getStringArrayListExtra("CHAIN_NAVIGATION_KEY"));

		RateUsManager.getInstance(app).reportEvent(R.string.rate_us_key_uninstall_infected_app);
		next = answer(R.id.rate_us_no_thanks);
		assertEquals(AntivirusLandingActivity.class.getName(), next.getComponent().getClassName());
		assertNull(next.getStringArrayListExtra("CHAIN_NAVIGATION_KEY"));

		RateUsManager.getInstance(app).reportEvent(R.string.rate_us_key_uninstall_infected_app);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** The prompt the event opened, answered with button; the screen it goes on to. */
	private Intent answer(int button) {
		Intent prompt = shadowOf(app).getNextStartedActivity();
		assertEquals(RateUsDialogActivity.class.getName(), prompt.getComponent().getClassName());
		RateUsDialogActivity dialog = Robolectric.buildActivity(RateUsDialogActivity.class, prompt).setup().get();
		dialog.findViewById(button).performClick();
		return shadowOf(dialog).getNextStartedActivity();
	}
}
