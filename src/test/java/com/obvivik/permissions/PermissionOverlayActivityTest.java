package com.obvivik.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.obvivik.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionOverlayActivityTest {

    private PermissionOverlayActivity show(String permissionType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionOverlayActivity.class)
                .putExtra("permission_type", permissionType);
        return Robolectric.buildActivity(PermissionOverlayActivity.class, intent).setup().get();
    }

    private static String text(PermissionOverlayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachSettingsScreenGetsItsHintAndAnyTapCloses() {
        PermissionOverlayActivity usage = show(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        assertEquals(usage.getString(R.string.permission_overlay_title_tap), text(usage, R.id.overlay_title));
        assertEquals(View.VISIBLE, usage.findViewById(R.id.overlay_image_with_text).getVisibility());
        assertEquals(View.GONE, usage.findViewById(R.id.overlay_subtitle).getVisibility());
        usage.findViewById(R.id.main_overlay_layout).performClick();
        assertTrue(usage.isFinishing());

        PermissionOverlayActivity overlay = show(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        assertEquals(overlay.getString(R.string.permission_overlay_title_switch), text(overlay, R.id.overlay_title));
        assertEquals(overlay.getString(R.string.permission_overlay_subtitle_anti_theft), text(overlay, R.id.overlay_subtitle));
        assertEquals(View.GONE, overlay.findViewById(R.id.overlay_image_with_text).getVisibility());

        PermissionOverlayActivity write = show(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        assertEquals(write.getString(R.string.permission_overlay_subtitle_battery_consumption), text(write, R.id.overlay_subtitle));
        write.findViewById(R.id.overlay_button).performClick();
        assertTrue(write.isFinishing());

        assertTrue(show("android.settings.SOMETHING_ELSE").isFinishing());
    }
}
