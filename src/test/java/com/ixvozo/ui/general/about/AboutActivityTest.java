package com.ixvozo.ui.general.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.ui.general.R;
import com.ixvozo.ui.general.drawer.DrawerScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ProductServer;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aScreenClosedBeforeTheToolkitConnectsLeavesNoBinding() {
		DrawerScreenTest.bindToolkit();
		Robolectric.buildActivity(AboutActivity.class).create().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
	}

	@Test
	public void showsTheProductAndItsLinks() throws Exception {
		DrawerScreenTest.bindToolkit();
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(app.getString(R.string.app_name), text(about, R.id.textViewTitle));
		assertEquals(app.getString(R.string.about_version, "1.0"), text(about, R.id.textViewAboutVersion));
		assertEquals(app.getString(R.string.app_description), text(about, R.id.summary));
		about.findViewById(R.id.textViewPrivacyHyperlink).performClick();
		assertEquals(app.getString(R.string.browser_is_not_available_toast), ShadowToast.getTextOfLatestToast());

		ProductServer server = new ProductServer().start();
		try {
			AppOptions.setServerUrl(app, server.url());
			Intent withLink = new Intent(app, AboutActivity.class).putExtra("extra_hyper_links",
					new AboutFragment.ExternalHyperLinkData[] {new AboutFragment.ExternalHyperLinkData("Help",
							"https://www.example.com/help", "Drawer", "About_Help", "Tap")});
			about = Robolectric.buildActivity(AboutActivity.class, withLink).setup().get();
			ViewGroup links = about.findViewById(R.id.listContainer);
			TextView link = (TextView) links.getChildAt(links.getChildCount() - 1);
			assertEquals("Help", link.getText().toString());
			link.performClick();
			for (int i = 0; i < 250 && server.analyticsEvents.isEmpty(); i++) {
				Thread.sleep(20);
			}
			String event = server.analyticsEvents.get(0).getJSONObject("data").toString();
			assertTrue(event, event.contains("\"action\":\"About_Help\""));
		} finally {
			server.stop();
		}
	}
}
