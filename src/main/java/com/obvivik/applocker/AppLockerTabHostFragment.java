/*
 * Hosts the app locker's two tabs, all apps and locked apps, in a view pager, and on each resume
 * decides whether to send the user to the lock screen first. onResume checks several skip
 * conditions. It either requests the overlay and usage permissions or posts a
 * NavigateToAppLockerRunnable, and AppLockerSettings.lockScreenShown carries that decision across
 * resumes. saveState stores the selected tab and a timestamp, which isRecentResume uses to hold
 * back analytics, permission prompts and the lock redirect right after a save. While resumed, the
 * fragment listens for APP_LIST_CHANGED_ACTION so TabRefreshReceiver can rebind the tabs. The menu
 * toggles the timer or opens the PIN change flow.
 */
package com.obvivik.applocker;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obvivik.AppLockerSettings;
import com.obvivik.common.R;
import com.ixvozo.pincode.PinCodeProvider;
import com.ixvozo.pincode.PinPreferences;
import com.ixvozo.pincode.fragments.PinFlowFragment;
import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.customviews.SlidingTabLayout;
import com.ixvozo.ui.general.exception.NavigationException;
import com.ixvozo.ui.general.fragment.MenuHostFragment;
import com.obvivik.permissions.Permission;
import com.obvivik.permissions.PermissionDialog;
import com.obvivik.permissions.PermissionChecker;
import com.obvivik.permissions.UsageStatsMonitor;

import java.util.ArrayList;
import java.util.List;

public class AppLockerTabHostFragment extends MenuHostFragment {

    /**
     * Package-private so TabRefreshReceiver and TabPageChangeListener can reach these fields.
     */
    ViewPager viewPager;
    SlidingTabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;
    /**
     * Index of the visible tab. TabPageChangeListener updates it, saveState saves it and
     * onViewCreated restores it.
     */
    int selectedTabIndex = 0;
    /**
     * Set in onCreate and used by toggleTimer, onResume and NavigateToAppLockerRunnable.
     */
    AppLockDetector lockDetector = null;
    /**
     * Wall-clock time of the last saveState, restored from the saved bundle in onCreate; 0 until
     * either happens.
     */
    private long lastSaveTime;
    /**
     * Created on the first permission request and stopped in onDestroy.
     */
    private UsageStatsMonitor permissionHelper;
    private List<String> allApps = new ArrayList<String>();
    private List<String> lockedApps = new ArrayList<String>();
    private BroadcastReceiver listChangeReceiver = new TabRefreshReceiver(this);

    /**
     * Skipped right after a save, so a restored fragment does not log the same tab again. Any
     * index other than ALL_APPS is reported as the locked tab.
     */
    void logTabSelection(int selectedTabIndex) {
        if (!isRecentResume()) {
            String origin = getAnalyticsOrigin();
            String type = selectedTabIndex == TabType.ALL_APPS.ordinal() ? "all_apps_tab"
                    : "locked_apps_tab";
            Analytics.trackEvent(getActivity(), "app_locker", type, origin,
                    AppLockDetector.getInstance().getAnalyticsValue(getActivity()));
        }
    }

    /**
     * The timer item shows activate or deactivate to match the current setting. The change item
     * says password when a recovery value exists and PIN when a secret exists, with the PIN title
     * winning if both do. With neither, it keeps its inflated title.
     */
    private void updateMenuTitles(Menu menu) {
        if (getActivity() == null) {
            return;
        }
        MenuItem timerMenuItem = menu.findItem(R.id.menuTimer);

        if (!AppLockerSettings.isTimerActive()) {
            timerMenuItem.setTitle(R.string.activate_timer);
        } else {
            timerMenuItem.setTitle(R.string.deactivate_timer);
        }

        MenuItem changePassword = menu.findItem(R.id.menuChangePassword);
        if (PinPreferences.getRecoveryStore(getActivity()).hasRecoveryValue()) {
            changePassword.setTitle(R.string.change_password_menu_item);
        }
        if (PinPreferences.getInstance(getActivity()).hasSecret()) {
            changePassword.setTitle(R.string.change_pin_menu_item);
        }

    }

    /**
     * Turning the timer off also cancels the detector's timer, while turning it on only sets the
     * setting. The item title is flipped in place.
     */
    private void toggleTimer(MenuItem item) {
        if (AppLockerSettings.isTimerActive()) {
            item.setTitle(getActivity().getString(R.string.activate_timer));
            lockDetector.cancelTimer(getActivity());
            AppLockerSettings.setTimerActive(false);
            Toast.makeText(getActivity().getApplicationContext(),
                    getActivity().getString(R.string.app_locker_timer_off_toast), Toast.LENGTH_LONG)
                    .show();
        } else {
            item.setTitle(getActivity().getString(R.string.deactivate_timer));
            AppLockerSettings.setTimerActive(true);
            Toast.makeText(getActivity().getApplicationContext(),
                    getActivity().getString(R.string.app_locker_timer_on_toast), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Shows the permission dialog only when a permission is missing and no such dialog is already
     * in the fragment manager, so repeated resumes do not stack dialogs. The monitor is created
     * once and started again on each request.
     */
    private void requestOverlayPermissions() {
        if (hasMissingPermissions()
                && !PermissionChecker.isPermissionDialogShown(getFragmentManager().getFragments())) {
            /*
             * show warning dialog
             */
            showDialog(new PermissionDialog.Builder()
                    .setTitle(R.string.privacy_applock)
                    .setMessage(R.string.permission_dialog_app_lock_explanation)
                    .setIcon(R.drawable.permissions_dialog_main_icon_privacy)
                    .setPermissions(Permission.DRAW_OVER_OTHER_APPS, Permission.USAGE_STATS).build());

            if (permissionHelper == null) {
                permissionHelper = new UsageStatsMonitor(getActivity().getApplicationContext());
            }
            permissionHelper.startWatching();
        }
    }

    /**
     * Consumes the origin argument: the first call returns it and removes it, and later calls
     * return "other". Only the first logged tab therefore gets the caller's origin.
     */
    private String getAnalyticsOrigin() {
        String analyticsOrigin = "other";
        if (getArguments() != null && getArguments().containsKey("ANALYTICS_ORIGIN")) {
            analyticsOrigin = getArguments().getString("ANALYTICS_ORIGIN");
            getArguments().remove("ANALYTICS_ORIGIN");
        }
        return analyticsOrigin;
    }

    private boolean hasMissingPermissions() {
        return (!Permission.areGranted(getContext(), Permission.DRAW_OVER_OTHER_APPS,
                Permission.USAGE_STATS));
    }

    private void registerListChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter("APP_LIST_CHANGED_ACTION");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(listChangeReceiver, intentFilter);
    }

    private void unregisterListChangeReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(listChangeReceiver);
    }

    /**
     * Example: saved at t and resumed at t+400 ms gives true, at t+700 ms false. Before any save
     * lastSaveTime is 0, so this is false.
     */
    private boolean isRecentResume() {
        final long TIME_THRESHOLD_MS = 600;
        long timeFromLastResume = System.currentTimeMillis() - lastSaveTime;
        Logger.debug("AppLockerTabHostFragment resumed after " + timeFromLastResume + "ms");
        return timeFromLastResume < TIME_THRESHOLD_MS;
    }

    public List<String> getAllApps() {
        return allApps;
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putInt("selected_tab_index", selectedTabIndex);
        // record current time when saving to handle save&resume quickly cases
        lastSaveTime = System.currentTimeMillis();
        // Also kept in the bundle so a recreated fragment can read it back in onCreate and still
        // treat the save as recent.
        outState.putLong("LAST_SAVE_TIMESTAMP", lastSaveTime);
    }

    /**
     * Stores the given lists by reference, so getAllApps and getLockedApps return these same
     * objects.
     */
    public void setPackageLists(List<String> all, List<String> allLockedApps) {
        allApps = all;
        lockedApps = allLockedApps;
    }

    @Override
    public String getFragmentName() {
        return "AppLockerTabHostFragment";
    }

    @Override
    public String getCategoryName() {
        return "Privacy";
    }

    @Override
    public int getTitleResId() {
        return R.string.app_locker;
    }

    public List<String> getLockedApps() {
        return lockedApps;
    }

    @Override
    protected int getMenuResId() {
        return R.id.appLockerMenu;
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the view exists so onViewCreated can attach it. A promo package from the
        // arguments is passed on to it.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), getActivity());
        Bundle args = getArguments();
        if (args != null && args.containsKey("senitive_app_to_promote_pgk")) {
            pagerAdapter.setPromoPackage(args.getString("senitive_app_to_promote_pgk"));
        }
        setHasOptionsMenu(true);
        lockDetector = AppLockDetector.getInstance();

        // Restoring the save time lets isRecentResume recognise a resume that comes just after
        // recreation.
        if (savedInstanceState != null) {
            lastSaveTime = savedInstanceState.getLong("LAST_SAVE_TIMESTAMP", 0);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (getActivity() != null) {
            getActivity().getMenuInflater().inflate(R.menu.app_locker, menu);
            updateMenuTitles(menu);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.applocker_tabs_layout, container, false);
    }

    @Override
    public void onDestroy() {
        if (permissionHelper != null) {
            permissionHelper.stopWatching();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items report the event as consumed even when navigation fails; a failure is
        // only logged, and the analytics event is tracked either way.
        boolean consumed = true;
        int id = item.getItemId();
        final FragmentActivity activity = getActivity();
        if (id == R.id.menuChangePassword) {
            final PinFlowFragment pinFlowFragment = PinCodeProvider.getAppLockerFragment(activity);
            pinFlowFragment.setCategory("Privacy");
            PinPromoFragmentBuilder promoBuilder = new PinPromoFragmentBuilder(getArguments());
            pinFlowFragment.setDoneFactory(promoBuilder);
            try {
                getNavigator().navigateTo(pinFlowFragment);
            } catch (NavigationException e) {
                Logger.error("Unable to navigate to: " + pinFlowFragment.getFragmentName());
            }
            Analytics.trackEvent(activity, "app_locker", "change_password", null, 0);

        } else if (id == R.id.menuTimer) {
            toggleTimer(item);
            Analytics.trackEvent(activity, "app_locker", "activate_timer", null, 0);
        } else {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the registration in onResume, so tab refreshes happen only while the fragment is
        // resumed.
        unregisterListChangeReceiver();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        updateMenuTitles(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerListChangeReceiver();

        boolean skipLockScreen = false;

        // Rebuilds the options menu so updateMenuTitles reflects the current timer and PIN state.
        getActivity().supportInvalidateOptionsMenu();
        boolean isLaunchedFromAnother = (getArguments() != null)
                ? getArguments().getBoolean("IS_FROM_LOCK_FRAGMENT_EXTRA", false)
                : false;

        if (getArguments() != null) {
            // ensure extra flag is removed when no longer needed
            getArguments().remove("IS_FROM_LOCK_FRAGMENT_EXTRA");
        }
        boolean isUnlocked = lockDetector.isUnlocked(getActivity());

        // Any one of these skips the lock screen: it was set as shown on the previous resume, the
        // resume closely follows a save, the detector reports unlocked, the lock fragment launched
        // this one, or a permission dialog is open. Example: a first entry while locked sets
        // lockScreenShown and redirects. Coming back from the lock screen finds the flag set,
        // skips the redirect and clears the flag, so a later resume checks again.
        if (AppLockerSettings.lockScreenShown
                || isRecentResume()
                || isUnlocked
                || isLaunchedFromAnother
                || PermissionChecker.isPermissionDialogShown(
                        getFragmentManager().getFragments())) {
            skipLockScreen = true;
        }
        if (skipLockScreen) {
            AppLockerSettings.lockScreenShown = false;
            if (!isRecentResume()) {
                requestOverlayPermissions();
            }
        } else {
            // remembered so the next resume does not redirect again
            AppLockerSettings.lockScreenShown = true;
            // Navigation is posted to the view's queue so it runs after this resume finishes. With
            // no view, nothing is posted, yet lockScreenShown stays set.
            if (getView() != null) {
                getView().post(new NavigateToAppLockerRunnable(this));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = (ViewPager)findView(view, R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (SlidingTabLayout)findView(view, R.id.sliding_tabs);
        tabLayout.setViewPager(viewPager);
        // Binds the tab strip to the pager; the listener records and logs tab changes.
        tabLayout.setOnPageChangeListener(new TabPageChangeListener(this));

        // A restored index is applied to the pager; without saved state the pager stays on its
        // first page.
        if (savedInstanceState != null) {
            selectedTabIndex = savedInstanceState.getInt("selected_tab_index");
            viewPager.setCurrentItem(selectedTabIndex);
        }

        // the first tab gets no page change callback, so log it explicitly
        if (selectedTabIndex == TabType.ALL_APPS.ordinal()) {
            logTabSelection(selectedTabIndex);
        }

    }

}
