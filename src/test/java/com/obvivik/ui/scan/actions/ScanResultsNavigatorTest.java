package com.obvivik.ui.scan.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvozo.toolkit.ToolkitService;
import com.obvivik.core.scanners.DetectionInfo;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.core.scanners.ScanResults;
import com.obvivik.core.scanners.ScanType;
import com.obvivik.core.scanners.data.AppScanResultItem;
import com.obvivik.core.scanners.results.message.LongScanResultsMessage;
import com.obvivik.res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ScanResultsNavigatorTest {

    private FragmentActivity activity;

    private ScanResultsNavigator show() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        ScanResultsNavigator results = ScanResultsNavigator.newInstance("AntivirusMainScreenFragment",
                new LongScanResultsMessage(true, ScanType.LONG, -1, -1, -1, ""), true);
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, results, "ScanResultsNavigator")
                .addToBackStack("ScanResultsNavigator").commit();
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    private AlertDialog malformedDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.sra_error_dialog_title),
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        return dialog;
    }

    @Test
    public void threatsAreListedAndMalformedResultsOfferRescanOrExit() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the application's own starts
        new ProtectionPreferences(RuntimeEnvironment.getApplication()); // the running program's settings
        ScanResults stored = new ScanResults("ScanResult.obj");
        DetectionInfo info = new DetectionInfo("EICAR_Test", "Virus", 1, DetectionInfo.Location.USER);
        stored.addApp(new AppScanResultItem("com.bad.app", 1, info, DetectionInfo.Location.USER));
        stored.save(RuntimeEnvironment.getApplication());
        RecyclerView list = (RecyclerView) show().getView();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("EICAR_Test", ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
        assertNull(ShadowDialog.getLatestDialog());

        list.getChildAt(0).findViewById(R.id.scan_result_ignore).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.scan_results_ignore_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("com.bad.app", new ProtectionPreferences(activity).getIgnoredScanItems().getIgnoredApps().get(0).getName());
        assertTrue(ScanResults.load(activity, "ScanResult.obj").getApps().isEmpty());
        Intent widget = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(25000, widget.getIntExtra(ToolkitService.EXTRA_COMPONENT, 0));

        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("ScanResult.obj", 0)) {
            out.write("damaged".getBytes());
        }
        show();
        malformedDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(activity).getNextStartedService();
        assertEquals(2000, scan.getIntExtra(ToolkitService.EXTRA_COMPONENT, 0));
        assertEquals(1, scan.getIntExtra(ToolkitService.EXTRA_ACTION, 0));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ScanResultsNavigator"));

        show();
        malformedDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedService());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ScanResultsNavigator"));
    }
}
