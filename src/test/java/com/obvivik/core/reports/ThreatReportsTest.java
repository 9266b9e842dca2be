package com.obvivik.core.reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ixvozo.toolkit.license.LicenseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreatReportsTest {

	@Test
	public void threatPagesNameTheItemAndTheFreeLicence() {
		Activity app = Robolectric.buildActivity(Activity.class).setup().get();
		LicenseManager.init(app);
		ThreatReports.showAppThreatDetails(app, "com.a", ThreatReports.UtmSource.TDPU, ThreatReports.UtmMedium.ADA);
		assertEquals("http://www.security-reports.example/mobile/android-app-reports/app/threat-detected/details"
				+ "?IDN=Y29tLmE=&official=0&utm_source=TDPU&utm_medium=ADA&prod=AVF",
				shadowOf(app).getNextStartedActivity().getDataString());
		ThreatReports.showWebsiteSafety(app, "bad.example", ThreatReports.UtmSource.TDPU, ThreatReports.UtmMedium.AWDA);
		assertEquals("http://www.security-reports.example/mobile/website-safety-reports/domain/threat-detected/details"
				+ "?IDNF=YmFkLmV4YW1wbGU=&utm_source=TDPU&utm_medium=AWDA&prod=AVF",
				shadowOf(app).getNextStartedActivity().getDataString());
	}
}
