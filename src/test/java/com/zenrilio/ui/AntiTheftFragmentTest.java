package com.zenrilio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.ixvozo.pincode.PinPreferences;
import com.ixvozo.pincode.fragments.ChangePinStep1Fragment;
import com.ixvozo.ui.general.menu.items.MenuItem;
import com.obvivik.res.R;
import com.zenrilio.AntiTheftSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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
        AntiTheftFragment fragment = new AntiTheftFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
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
}
