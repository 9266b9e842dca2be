package com.obvivik.b;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.ui.general.AppPreferences;
import com.obvivik.Host;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.core.scanners.ScanType;
import com.obvivik.ui.AntivirusLandingActivity;
import com.obvivik.ui.scan.actions.ScanResultsNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScanProgressFragmentTest {

	@Test
	public void aFinishedLongScanOpensItsResults() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new AppPreferences(app).setFirstLaunch(false);
		for (long until = System.currentTimeMillis() + 20000; !new ProtectionPreferences(app).isIncaviVersionValid()
				&& System.currentTimeMillis() < until; ) {
			Host.deliver();
		}
		ArrayList<String> chain = new ArrayList<String>(List.of("MAIN_FRAGMENT_PLACEHOLDER", ScanProgressFragment.class.getName()));
		AntivirusLandingActivity activity = Robolectric.buildActivity(AntivirusLandingActivity.class,
				new Intent(app, AntivirusLandingActivity.class).putStringArrayListExtra("CHAIN_NAVIGATION_KEY", chain)).setup().get();
		Host.deliver();
		assertTrue(top(activity) instanceof ScanProgressFragment);

		Bundle scan = new Bundle();
		scan.putSerializable("ScanType", ScanType.LONG);
		ToolkitService.sendMessage(activity, 2000, 1, scan);
		for (long until = System.currentTimeMillis() + 30000; !(top(activity) instanceof ScanResultsNavigator); Thread.sleep(20)) {
			assertTrue("the results did not open", System.currentTimeMillis() < until);
			Host.deliver();
		}
	}

	private static Fragment top(AntivirusLandingActivity activity) {
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		return fragments.get(fragments.size() - 1);
	}
}
