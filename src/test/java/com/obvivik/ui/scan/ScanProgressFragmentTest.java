package com.obvivik.ui.scan;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.ixvozo.ui.general.AppPreferences;
import com.obvivik.Host;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.res.R;
import com.obvivik.ui.AntivirusLandingActivity;
import com.obvivik.ui.protection.FileScannerFragment;
import com.obvivik.ui.scan.actions.ScanResultsNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ScanProgressFragmentTest {

	@Test
	public void theFileScannersScanShowsItsProgressThenItsResults() throws Exception {
		AntivirusLandingActivity activity = fileScannerScan();
		for (long until = System.currentTimeMillis() + 30000; !(top(activity) instanceof ScanResultsNavigator); Thread.sleep(20)) {
			assertTrue("the results did not open", System.currentTimeMillis() < until);
			Host.deliver();
		}
	}

	@Test
	public void cancelGoesBackToTheFileScannerWhichScansAgain() throws Exception {
		AntivirusLandingActivity activity = fileScannerScan();
		activity.findViewById(R.id.cancel_button).performClick();
		for (long until = System.currentTimeMillis() + 30000; !(top(activity) instanceof FileScannerFragment); Thread.sleep(20)) {
			assertTrue("the screen did not go back", System.currentTimeMillis() < until);
			Host.deliver();
		}
		activity.findViewById(R.id.file_scanner_scan).performClick();
		for (long until = System.currentTimeMillis() + 30000; !(top(activity) instanceof ScanResultsNavigator); Thread.sleep(20)) {
			assertTrue("the results did not open", System.currentTimeMillis() < until);
			Host.deliver();
		}
	}

	/** Protection, File scanner, Scan: the long scan's screen. */
	private static AntivirusLandingActivity fileScannerScan() {
		Application app = RuntimeEnvironment.getApplication();
		new AppPreferences(app).setFirstLaunch(false);
		for (long until = System.currentTimeMillis() + 20000; !new ProtectionPreferences(app).isIncaviVersionValid()
				&& System.currentTimeMillis() < until; ) {
			Host.deliver();
		}
		AntivirusLandingActivity activity = Robolectric.buildActivity(AntivirusLandingActivity.class).setup().get();
		Host.deliver();
		activity.findViewById(R.id.protection).performClick();
		Host.deliver();
		activity.findViewById(R.id.protection_file_scanner).performClick();
		Host.deliver();
		activity.findViewById(R.id.file_scanner_scan).performClick();
		shadowMainLooper().idle(); // the screen opens; the service gets the start with the next delivery
		assertTrue(top(activity) instanceof ScanProgressFragment);
		return activity;
	}

	private static Fragment top(AntivirusLandingActivity activity) {
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		return fragments.get(fragments.size() - 1);
	}
}
