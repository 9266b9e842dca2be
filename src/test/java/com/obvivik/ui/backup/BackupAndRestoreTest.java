package com.obvivik.ui.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvozo.toolkit.license.License;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.toolkit.license.LicenseStore;
import com.obvivik.res.R;
import com.obvivik.ui.backup.apps.restore.RestoreEntry;
import com.obvivik.ui.backup.apps.selection.AppBackupFragment;
import com.obvivik.ui.privacy.PrivacyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class BackupAndRestoreTest {

    private FragmentActivity activity;

    private void install(String packageName, String label, byte[] content) throws IOException {
        File apk = File.createTempFile(packageName, ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(content);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private ListView list(Fragment tabs) {
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) tabs.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.backup_list);
    }

    @Test
    public void chosenAppsAreCopiedToTheBackupFolderAndListedForRestore() throws Exception {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        install("com.example.notes", "Notes: Pro?", new byte[] { 1, 2, 3 });
        install("com.example.maps", "Maps", new byte[] { 4, 5 });
        install("com.example.games", "Games", new byte[] { 6 });
        // the privacy screen offers backup with a paid licence only
        LicenseManager.init(activity);
        PrivacyFragment privacy = new PrivacyFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, privacy).commitNow();
        assertEquals(View.GONE, privacy.getView().findViewById(R.id.privacy_backup).getVisibility());
        LicenseStore.getPreferences(activity).edit().putString("type", License.PRO)
                .putLong("expiry", System.currentTimeMillis() + 86400000L).commit();
        activity.getSupportFragmentManager().beginTransaction().detach(privacy).attach(privacy).commitNow();
        privacy.getView().findViewById(R.id.privacy_backup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BackupAndRestoreTabsFragment tabs = (BackupAndRestoreTabsFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);

        ListView apps = list(tabs);
        assertEquals(3, apps.getAdapter().getCount());
        apps.performItemClick(null, 1, 0);
        apps.performItemClick(null, 2, 0);
        tabs.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.backup_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File folder = new File(AppBackupFragment.getBackupRoot(activity), Build.MODEL);
        File notes = new File(folder, "Notes Pro.apk");
        for (int i = 0; i < 500 && !(notes.exists() && new File(folder, "Maps.apk").exists()); i++) {
            Thread.sleep(20);
        }
        assertEquals(3, notes.length());
        assertEquals(2, new File(folder, "Maps.apk").length());
        assertEquals(2, folder.list().length);

        tabs.getView().findViewById(R.id.restore_tab).performClick();
        ListView restore = list(tabs);
        assertEquals(1, restore.getAdapter().getCount());
        restore.performItemClick(null, 0, 0);
        assertEquals(2, restore.getAdapter().getCount());
        String names = ((RestoreEntry) restore.getAdapter().getItem(0)).date + " " + ((RestoreEntry) restore.getAdapter().getItem(1)).date;
        assertTrue(names, names.contains("Notes Pro\n") && names.contains("Maps\n"));
    }
}
