package com.obvivik.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.obvivik.tuneup.battery.BatteryFragment;
import com.obvivik.tuneup.ui.TuneUpFragment;
import com.obvivik.ui.AntivirusLandingActivity;
import com.obvivik.ui.main.AntivirusMainScreen;
import com.obvivik.ui.main.AppLandingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkCatcherActivityTest {

    private static Intent open(String query) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("obvivik://deeplink?" + query));
        DeepLinkCatcherActivity activity = Robolectric.buildActivity(DeepLinkCatcherActivity.class, link).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachLinkOpensItsScreen() {
        Intent billing = open("screen=billing&origin_id=42");
        assertEquals(AntivirusLandingActivity.class.getName(), billing.getComponent().getClassName());
        assertEquals("billing", billing.getStringExtra("screen_to_go"));
        assertEquals("42", billing.getStringExtra("screen_to_go_args"));

        assertEquals("antitheft", open("screen=antitheft").getStringExtra("screen_to_go"));

        Intent chain = open("screen=chain");
        assertEquals(AntivirusLandingActivity.class.getName(), chain.getComponent().getClassName());
        assertEquals(Arrays.asList(AppLandingFragment.class.getName(), TuneUpFragment.class.getName(), BatteryFragment.class.getName()),
                chain.getStringArrayListExtra("CHAIN_NAVIGATION_KEY"));

        Intent other = open("screen=foo");
        assertEquals(AntivirusMainScreen.class.getName(), other.getComponent().getClassName());
        assertEquals(AntivirusMainScreen.class.getName(), open("screen=billing").getComponent().getClassName());
    }
}
