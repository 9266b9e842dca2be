package com.obvivik.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.ixvozo.toolkit.uid.UidManager;
import com.ixvozo.ui.abtests.CommandLauncher;
import com.ixvozo.ui.abtests.DefaultCommandProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ABTestTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** A test of four scenarios, as a caller of the library writes one. */
	static class Colours extends ScenarioSelector<String> {
		Colours(Context context) {
			super(context);
		}

		@Override protected String getPrefKey() { return "colours"; }
		@Override protected String[] getScenarios() { return new String[] {"red", "green", "blue", "grey"}; }
		@Override protected String getDefaultScenario() { return "none"; }
		@Override protected String getExpiryDateString() { return "01.01.2099"; }
	}

	static class EndedColours extends Colours {
		EndedColours(Context context) {
			super(context);
		}

		@Override protected String getExpiryDateString() { return "01.01.2000"; }
	}

	@Test
	public void theDeviceUidPicksOneStoredGroup() {
		new UidManager(app, null);
		int group = TestGroupAssigner.assignGroup(4, app);
		assertTrue(group >= 0 && group < 4);
		for (int i = 0; i < 5; i++) {
			assertEquals(group, TestGroupAssigner.assignGroup(4, app));
		}

		String scenario = new Colours(app).getScenario();
		assertEquals(new String[] {"red", "green", "blue", "grey"}[group], scenario);
		assertEquals(group, app.getSharedPreferences("testindexespref", 0).getInt("colours", -1));
		assertEquals(scenario, new Colours(app).getScenario());
		assertEquals("none", new EndedColours(app).getScenario());
	}

	@Test
	public void portraitIsLockedOnAPhoneOnly() {
		Activity phone = Robolectric.buildActivity(Activity.class).setup().get();
		CommandLauncher.INSTANCE.launchCommands(phone, DefaultCommandProvider.INSTANCE);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, phone.getRequestedOrientation());

		RuntimeEnvironment.setQualifiers("sw600dp");
		Activity tablet = Robolectric.buildActivity(Activity.class).setup().get();
		CommandLauncher.INSTANCE.launchCommands(tablet, DefaultCommandProvider.INSTANCE);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, tablet.getRequestedOrientation());
	}
}
