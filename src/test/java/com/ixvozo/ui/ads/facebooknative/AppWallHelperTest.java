package com.ixvozo.ui.ads.facebooknative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixvozo.ui.prefs.UiPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppWallHelperTest {

	@Test
	public void theBannerShowsOnceInEveryIntervalOfTriggers() {
		Application app = RuntimeEnvironment.getApplication();
		assertFalse(AppWallHelper.isEnabled(app));

		UiPreferences.getPreferences(app).edit().putInt("appwall_main_banner", 3).commit();
		assertTrue(AppWallHelper.isEnabled(app));
		List<Boolean> shown = new ArrayList<Boolean>();
		for (int i = 0; i < 6; i++) {
			AppWallHelper.registerTrigger(app);
			shown.add(AppWallHelper.shouldShowAppWall(app));
		}
		assertEquals(List.of(true, false, false, true, false, false), shown);

		assertTrue(AppWallHelper.isImpressionPending(app));
		AppWallHelper.reportImpressionMissed(app);
		AppWallHelper.registerTrigger(app);
		assertTrue(AppWallHelper.shouldShowAppWall(app));
		AppWallHelper.reportImpressionShown(app);
		assertFalse(AppWallHelper.isImpressionPending(app));

		UiPreferences.getPreferences(app).edit().putInt("appwall_main_banner", 1).commit();
		AppWallHelper.registerTrigger(app);
		assertTrue(AppWallHelper.shouldShowAppWall(app));
	}
}
