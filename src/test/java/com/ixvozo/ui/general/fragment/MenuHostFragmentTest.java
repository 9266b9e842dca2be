package com.ixvozo.ui.general.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ixvozo.pincode.Resources2;
import com.ixvozo.pincode.fragments.CreatePinStep1Fragment;
import com.ixvozo.toolkit.zen.api.ZenSession;
import com.ixvozo.ui.general.R;
import com.ixvozo.ui.general.components.ManageDevicesFragment;
import com.ixvozo.ui.general.drawer.DrawerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuHostFragmentTest {

	private static Fragment current(DrawerActivity activity) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return activity.getSupportFragmentManager().findFragmentById(R.id.middle_part);
	}

	private static void enterPin(Fragment step) {
		for (int digit : new int[] {Resources2.Ids.btnKeypad1, Resources2.Ids.btnKeypad2,
				Resources2.Ids.btnKeypad3, Resources2.Ids.btnKeypad4}) {
			step.getView().findViewById(digit).performClick();
		}
	}

	@Test
	public void navigatesForwardAndBackAndAFlowPopsBackToItsEntry() throws Exception {
		// the screen's fragments do not wait for the toolkit service
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.ixvozo.toolkit.TKS_ACTION");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawerActivity.class)
				.putExtra("fragment_type", DrawerActivity.Screen.NETWORK);
		DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class, intent).setup().get();
		ZenSession.setLoggedIn(activity, true);
		ManageDevicesFragment root = (ManageDevicesFragment) current(activity);

		root.navigateTo(new CreatePinStep1Fragment());
		Fragment step1 = current(activity);
		enterPin(step1);
		assertEquals("PinCodeCreateStep2Fragment", current(activity).getTag());
		activity.onBackPressed();
		assertSame(step1, current(activity));

		enterPin(step1);
		enterPin(current(activity));
		Fragment congrats = current(activity);
		assertEquals("PinCodeCongratsScreen", congrats.getTag());
		// Done ends the flow: the stack pops back to the entry the flow began with
		congrats.getView().findViewById(Resources2.Ids.buttonDone).performClick();
		assertSame(root, current(activity));
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
	}
}
