package com.ixvozo.ui.general.customviews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixvozo.ui.general.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocialPanelViewTest {

	@Test
	public void theButtonsOpenPlusOneAShareChooserAndTheStorePage() {
		Application app = RuntimeEnvironment.getApplication();
		SocialPanelView panel = new SocialPanelView(app, null);

		panel.findViewById(R.id.buttonLike).performClick();
		Intent plusOne = shadowOf(app).getNextStartedActivity();
		assertEquals("https://plus.google.com/share?url=https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3Dcom.obvivik", plusOne.getDataString());

		panel.findViewById(R.id.buttonShare).performClick();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(app.getString(R.string.rate_us_manager_share_body, "com.obvivik"), share.getStringExtra(Intent.EXTRA_TEXT));

		panel.findViewById(R.id.buttonRate).performClick();
		assertEquals("market://details?id=com.obvivik", shadowOf(app).getNextStartedActivity().getDataString());
	}
}
