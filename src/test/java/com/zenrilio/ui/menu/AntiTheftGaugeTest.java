package com.zenrilio.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.ixvozo.pincode.PinPreferences;
import com.ixvozo.ui.general.customviews.Dashboard;
import com.ixvozo.ui.general.customviews.Gauge;
import com.obvivik.res.R;
import com.zenrilio.AntiTheftActivator;
import com.zenrilio.AntiTheftSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AntiTheftGaugeTest {

    @Test
    public void gaugeAndDashboardFollowTheAntiTheftState() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        AntiTheftDashboardConfiguration gauge = new AntiTheftDashboardConfiguration(app);
        assertEquals(70, gauge.getGaugePercentage());
        assertEquals(Gauge.IGaugeConfiguration.eGaugeColor.eRed, gauge.getGaugeColor());
        gauge.refresh();
        assertEquals(app.getString(R.string.anti_theft_dashboard_title_inactive), gauge.getTitle());
        assertEquals(Dashboard.IDashboardConfiguration.eDashboardColor.eAmber, gauge.getStatusColor());
        assertNull(gauge.getStatusText());

        new AntiTheftSettings(app).setEnhancedProtectionEnabled(true);
        assertEquals(85, gauge.getGaugePercentage());
        PinPreferences.getInstance(app).setSecret("1234");
        AntiTheftActivator.setEnabled(true, app, "key", null);
        assertEquals(100, gauge.getGaugePercentage());
        assertEquals(Gauge.IGaugeConfiguration.eGaugeColor.eGreen, gauge.getGaugeColor());
        gauge.refresh();
        assertEquals(app.getString(R.string.remote_management) + " " + app.getString(R.string.anti_theft_dashboard_title_active), gauge.getTitle());
        assertEquals("Enhanced protection: Enabled. SIM lock: Enabled.", gauge.getStatusText());

        new AntiTheftSettings(app).setEnhancedProtectionEnabled(false);
        PinPreferences.getInstance(app).setSecret(null);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals(85, gauge.getGaugePercentage());
        gauge.refresh();
        assertEquals("Enhanced protection: Disabled.", gauge.getStatusText());
    }
}
