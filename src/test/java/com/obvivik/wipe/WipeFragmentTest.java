package com.obvivik.wipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.ixvozo.toolkit.license.LicenseManager;
import com.obvivik.res.R;
import com.obvivik.ui.privacy.PrivacyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WipeFragmentTest {

    @Test
    public void wrongCodeIsRefusedAndTheRightOneErasesTheExternalStorage() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File photos = new File(root, "DCIM/Camera");
        assertTrue(photos.mkdirs());
        assertTrue(new File(photos, "a.jpg").createNewFile());
        assertTrue(new File(root, "notes.txt").createNewFile());
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        LicenseManager.init(activity);
        PrivacyFragment privacy = new PrivacyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, privacy).commitNow();
        privacy.getView().findViewById(R.id.privacy_wipe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WipeFragment fragment = (WipeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);

        fragment.verificationInput.setText("0000");
        fragment.okButton.performClick();
        assertEquals(activity.getString(R.string.wipe_sd_toast_bad_verification), ShadowToast.getTextOfLatestToast());
        assertEquals("", fragment.verificationInput.getText().toString());
        assertTrue(new File(root, "notes.txt").exists());

        fragment.verificationInput.setText("1234");
        fragment.okButton.performClick();
        assertFalse(fragment.okButton.isEnabled());
        assertFalse(fragment.isBackAllowed()); // the system back key asks first while the wipe runs
        for (int i = 0; i < 500 && !fragment.okButton.isEnabled(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, root.list().length);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.wipe_sd_done), message.getText().toString());
    }
}
