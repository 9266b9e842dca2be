package com.zenrilio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvozo.pincode.PinPreferences;
import com.ixvozo.pincode.PinStores;
import com.ixvozo.pincode.Resources2;
import com.ixvozo.pincode.fragments.legacy.AntiTheftPasswordFragment;
import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.pincode.fragments.ChangePinStep1Fragment;
import com.ixvozo.ui.general.menu.items.MenuItem;
import com.obvivik.Host;
import com.obvivik.res.R;
import com.obvivik.ui.AntivirusLandingActivity;
import com.obvivik.ui.privacy.PrivacyFragment;
import com.zenrilio.AntiTheftSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ProductServer;

@RunWith(RobolectricTestRunner.class)
public class AntiTheftFragmentTest {

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) list.getAdapter().getItem(i)).title);
        }
        return titles;
    }

    @Test
    public void menuFollowsTheSimAndItsItemsAct() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        PinPreferences.getInstance(activity).setSecret("1234");
        // opened as the landing screen's gauge opens it, here from the privacy screen: not without telephony
        LicenseManager.init(activity);
        PrivacyFragment host = new PrivacyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        assertFalse(SimCardUtils.openIfSupported(activity, "no phone", "offline", host));
        assertEquals("no phone", ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(SimCardUtils.openIfSupported(activity, "no phone", "offline", host));
        assertEquals("offline", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertTrue(SimCardUtils.openIfSupported(activity, "no phone", "offline", host));
        shadowOf(Looper.getMainLooper()).idle();
        AntiTheftFragment fragment = (AntiTheftFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ListView list = (ListView) fragment.getView();

        assertEquals(List.of(activity.getString(R.string.anti_theft_enhanced_protection_title),
                activity.getString(R.string.anti_theft_menu_item_pin_title),
                activity.getString(R.string.anti_theft_howto_use_actionbar_title),
                activity.getString(R.string.anti_theft_turn_on)), titles(list));
        assertTrue(((MenuItem) list.getAdapter().getItem(1)).description
                .contains(activity.getString(R.string.anti_theft_menu_item_passcode_status_change_pin)));

        list.performItemClick(null, 0, 0);
        assertTrue(new AntiTheftSettings(activity).isEnhancedProtectionEnabled());
        assertTrue(((MenuItem) list.getAdapter().getItem(0)).checked);

        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_ABSENT);
        fragment.refresh();
        assertEquals(3, list.getAdapter().getCount());

        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        fragment.refresh();
        list.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ChangePinStep1Fragment);
    }

    @Test
    public void forgotOldPasswordMailsItToTheRecoveryAddress() throws Exception {
        PinStores.reset();
        Application app = RuntimeEnvironment.getApplication();
        PinPreferences.getRecoveryStore(app).setRecoveryExtra("oldpass");
        PinPreferences.getInstance(app).setRecoveryAddress("me@example.org");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        ProductServer server = new ProductServer().start();
        try {
            AppOptions.setServerUrl(app, server.url());
            Host.deliver();
            AntivirusLandingActivity activity = Robolectric.buildActivity(AntivirusLandingActivity.class).setup().get();
            Host.deliver();
            activity.findViewById(R.id.anti_theft).performClick(); // the landing screen's Anti-Theft tile
            Host.deliver();
            ((ListView) shown(activity).getView()).performItemClick(null, 1, 0);
            Host.deliver();
            assertTrue(shown(activity) instanceof AntiTheftPasswordFragment);
            shown(activity).getView().findViewById(Resources2.Ids.textForgot).performClick();
            for (int i = 0; i < 250 && activity.getSupportFragmentManager().findFragmentByTag("MailSentDialogFragment") == null; i++) {
                Thread.sleep(20);
                Host.deliver();
            }
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MailSentDialogFragment");
            assertEquals(activity.getString(Resources2.Strings.block_app_password_sent_to_mail),
                    ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString());
            JSONObject mail = server.outbox.get(0);
            assertEquals("me@example.org", mail.getString("to"));
            assertEquals("oldpass", mail.getString("secret"));
        } finally {
            server.stop();
        }
    }

    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.middle_part);
    }

    private static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
