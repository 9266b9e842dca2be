/*
 * Shows the welcome page. Each time the page is shown, it applies licence-based scanner and
 * tune-up defaults, sends two toolkit service messages and logs a Disclaimer analytics event. The
 * displayed app name depends on the licence and the device form factor, and the analytics screen
 * name gains the stored install referrer code when there is one.
 */
package com.obvivik.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.lib.R;
import com.obvivik.tuneup.TuneUpSettings;
import com.obvivik.tuneup.battery.BatteryMode;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.toolkit.license.License;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.ui.general.AppPreferences;
import com.ixvozo.ui.general.fragments.BaseFragment;
import com.ixvozo.ui.general.referrer.ReferrerStore;
import com.ixvozo.utils.AppUtils;
import com.ixvozo.utils.DeviceUtils;

public class WelcomeFragment extends BaseFragment {

    /**
     * BaseFragment.createArguments packs the title and the drawer position.
     */
    public static WelcomeFragment newInstance(String fragmentTitle, int drawerPosition) {
        WelcomeFragment fragment = new WelcomeFragment();
        fragment.setArguments(BaseFragment.createArguments(fragmentTitle, drawerPosition));
        return fragment;
    }

    private void bindAppName(View root) {
        TextView appNameTextView = root.findViewById(R.id.welcome_app_name);
        if (appNameTextView != null) {
            String appName;
            // There are four possible names, free or pro, each in a tablet and a phone form; the
            // chosen name fills the welcome format string.
            if (!LicenseManager.getLicense().isPro()) {
                appName = DeviceUtils.isTablet(getActivity()) ?
                        getActivity().getString(R.string.app_name_free_tablets) : getActivity().getString(R.string.app_name_free);
            } else {
                appName = DeviceUtils.isTablet(getActivity()) ?
                        getActivity().getString(R.string.app_name_pro_tablets) : getActivity().getString(R.string.app_name_pro);
            }

            appNameTextView.setText(getString(R.string.onboarding_tos_welcome_app_name, appName));
        }
    }

    private void configureScanners() {
        Activity activityContext = getActivity();
        if (activityContext != null) {
            ProtectionPreferences prefs = new ProtectionPreferences(activityContext.getApplicationContext());

            boolean isFreeVersion;
            int index;
            License license = LicenseManager.getLicense();
            // A missing licence counts as free. Free selects BatteryMode.MODES[1] and premium
            // selects MODES[3], and the free flag is also stored in TuneUpSettings.
            if (license == null || !license.isPremium()) {
                // This is free version ...
                index = 1;
                isFreeVersion = true;
            } else {
                index = 3;
                isFreeVersion = false;
            }

            TuneUpSettings tuneUpSettings = new TuneUpSettings(getActivity());
            tuneUpSettings.setFreeVersion(isFreeVersion);
            tuneUpSettings.setCacheCleanerSizeLimit(200);
            tuneUpSettings.setBatteryMode(BatteryMode.MODES[index]);

            // The stored version is read from the running app, and the anti-phishing key flag is
            // switched on whatever the licence.
            prefs.setIncaviVersion(AppUtils.getVersion(activityContext));
            prefs.setUrlAntiPhishingKey(true);
        }
    }

    private void showSadPrompt() {
        FragmentActivity fragmentActivity = this.getActivity();
        if (fragmentActivity != null) {
            Bundle sadExtras = new Bundle();
            // The prompt is requested only while an activity is attached, and the __SAD flag
            // travels in the message extras.
            sadExtras.putBoolean("__SAD", true);
            ToolkitService.sendMessage(fragmentActivity, 11000, 1, sadExtras);
        }
    }

    @Override
    public void onShown() {
        configureScanners();
        super.onShown();
        showSadPrompt();
        ToolkitService.sendMessage(getActivity(), 79000, 79004, null);
        String action = "Direct";
        String source = "direct";
        int notificationLaunchCount = new AppPreferences(getActivity().getApplicationContext()).getNotificationLaunchCount();
        // With no notification launches the event is Direct/direct. Any positive count switches it
        // to Notification/app_opened and sends the count as the event value, so 3 launches gives
        // Notification, app_opened, 3.
        if (notificationLaunchCount > 0) {
            action = "Notification";
            source = "app_opened";
        }

        Analytics.trackEvent(getActivity().getApplicationContext(), "Disclaimer", action, source, notificationLaunchCount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ReferrerStore referrerStore = new ReferrerStore(getActivity());
        String referrerCode = referrerStore.getReferrerCode();
        // A null or empty code leaves screenName unchanged. Otherwise the code is added after an
        // underscore, so code r7 turns name N into N_r7.
        if (referrerCode != null && !referrerCode.equals("")) {
            screenName = screenName + "_" + referrerStore.getReferrerCode();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached, and the container adds it later.
        return inflater.inflate(R.layout.welcome_page, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // The app name is bound after the base view setup, and a layout without welcome_app_name
        // is left as it is.
        bindAppName(root);
    }
}
