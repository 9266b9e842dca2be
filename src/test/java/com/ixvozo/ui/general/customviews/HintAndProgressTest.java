package com.ixvozo.ui.general.customviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixvozo.ui.general.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HintAndProgressTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void theProgressBarShowsWhileLoadingAndHidesAfter() {
		AvgProgressBar bar = new AvgProgressBar(activity);
		activity.setContentView(bar);
		assertFalse(bar.isLoading());

		bar.setLoading(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(bar.isLoading());
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertNotNull(bar.animation);

		bar.setLoading(false);
		assertFalse(bar.isLoading());
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void theHintShowsItsMessageUnderTheAnchorAndDismissesItselfAfterTheDuration() {
		Button anchor = new Button(activity);
		activity.setContentView(anchor);
		shadowOf(Looper.getMainLooper()).idle();

		HintPopup popup = new HintPopup(activity);
		popup.setMessage(R.string.about_version);
		popup.showForDuration(anchor, 3000);
		assertTrue(popup.isShowing());
		TextView message = popup.getContentView().findViewById(R.id.textViewMessage);
		assertEquals(activity.getString(R.string.about_version), message.getText().toString());
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
		assertSame(anchor.getWindowToken(), params.token);
		int[] at = new int[2];
		anchor.getLocationInWindow(at);
		assertEquals(at[1] + anchor.getHeight(), params.y);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertTrue(popup.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertFalse(popup.isShowing());
	}
}
