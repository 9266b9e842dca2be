package com.obvivik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.ixvozo.toolkit.ToolkitService;
import com.obvivik.res.R;
import com.obvivik.ui.filescan.FileScanNoDbActivity;
import com.obvivik.ui.uninstall.UninstallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private static AlertDialog click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void selfUninstallConfirmAsksTheSystemToUninstallThisAppAndNoCloses() {
        Activity activity = Robolectric.setupActivity(UninstallActivity.class);
        click(DialogInterface.BUTTON_POSITIVE);
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.obvivik", uninstall.getDataString());
        assertTrue(activity.isFinishing());

        Activity other = Robolectric.setupActivity(UninstallActivity.class);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(other).getNextStartedActivity());
        assertTrue(other.isFinishing());
    }

    @Test
    public void noDatabaseDialogStartsTheDefinitionsDownload() {
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the application's own starts
        Activity activity = Robolectric.setupActivity(FileScanNoDbActivity.class);
        AlertDialog dialog = click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.file_scan_no_db_dialog_title),
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        Intent command = shadowOf(activity).getNextStartedService();
        assertEquals(2000, command.getIntExtra(ToolkitService.EXTRA_COMPONENT, 0));
        assertEquals(8, command.getIntExtra(ToolkitService.EXTRA_ACTION, 0));
        assertTrue(command.getBooleanExtra("isUi", false));
        assertTrue(activity.isFinishing());
    }
}
