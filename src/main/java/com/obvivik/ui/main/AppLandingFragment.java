/*
 * Drives the app's landing screen: a scan status area with an image, a result text and one main
 * button, plus four dashboard buttons with gauges, an optional app-wall ad banner and a
 * protect-another-device link. onCreate loads ProtectionPreferences and either launches onboarding
 * or registers the license. onCreateView binds the views and gauges and sets viewCreated and
 * pendingScanUi. onResume rebuilds the status from stored preferences and results, resumes or
 * starts any requested scan, registers receivers and the scan callback, and acts on upgrade or
 * billing arguments; onPause undoes the registrations. The main button cycles through
 * MainButtonState, which decides what a tap does and is saved across recreation; scan updates from
 * the superclass switch it to STOP_SCAN.
 */
package com.obvivik.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilio.ui.SimCardUtils;
import com.zenrilio.ui.menu.AntiTheftDashboardConfiguration;
import com.zenrilio.ui.menu.AntiTheftGaugeConfiguration;
import com.obvivik.app.R;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.core.scanners.ScanResults;
import com.obvivik.core.scanners.ScanType;
import com.obvivik.core.scanners.data.SettingsScanResultItem;
import com.obvivik.core.scanners.results.message.LongScanResultsMessage;
import com.obvivik.scanning.ScanSource;
import com.obvivik.scanning.ScanStarter;
import com.obvivik.scanstatus.MessageRouter;
import com.obvivik.tuneup.TuneUpSettings;
import com.obvivik.tuneup.battery.BatteryStateReceiver;
import com.obvivik.tuneup.ui.gauge.PerformanceGaugeConfiguration;
import com.obvivik.tuneup.ui.gauge.TabletPerformanceGaugeConfiguration;
import com.obvivik.ui.fragments.ScanFragment;
import com.obvivik.ui.help.HelpFragment;
import com.obvivik.ui.onboarding.PrivacyGaugeConfiguration;
import com.obvivik.ui.onboarding.ProtectionGaugeConfiguration;
import com.obvivik.ui.onboarding.TabletPrivacyGaugeConfiguration;
import com.obvivik.ui.onboarding.TabletProtectionGaugeConfiguration;
import com.obvivik.ui.scan.ScanRunningView;
import com.obvivik.ui.scan.actions.ScanResultsNavigator;
import com.obvivik.widget.protection.ProtectionWidgetPlugin;
import com.obvivik.zen.ZenInvitationReceiver;
import com.obvivik.zen.ZenInviteDialog;
import com.ixvozo.billing.integration.BillingIntegration;
import com.ixvozo.billing.oem.OemBillingPrefs;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.ads.ocm.OcmManager;
import com.ixvozo.toolkit.ads.ocm.OcmReport;
import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.toolkit.license.License;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.toolkit.license.LicenseRegistrar;
import com.ixvozo.toolkit.license.OcmCampaign;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.toolkit.network.NetworkUtils;
import com.ixvozo.toolkit.purchase.PurchaseConfig;
import com.ixvozo.toolkit.uid.UidProvider;
import com.ixvozo.toolkit.zen.ZenUtils;
import com.ixvozo.toolkit.zen.events.ZenEventReporter;
import com.ixvozo.ui.ads.facebooknative.AppWallHelper;
import com.ixvozo.ui.ads.facebooknative.FacebookConfigStore;
import com.ixvozo.ui.ads.facebooknative.NativeAdsLoader;
import com.ixvozo.ui.ads.facebooknative.NativeAdsScreenManager;
import com.ixvozo.ui.ads.facebooknative.PlacementConfig;
import com.ixvozo.ui.general.AppPreferences;
import com.ixvozo.ui.general.components.ComponentUtils;
import com.ixvozo.ui.general.drawer.DrawerActivity;
import com.ixvozo.ui.general.components.DrawerIntentRouter;
import com.ixvozo.ui.general.customviews.AppLandingButton;
import com.ixvozo.ui.general.customviews.DashboardView;
import com.ixvozo.ui.general.customviews.Gauge;
import com.ixvozo.ui.general.customviews.GaugeConfigurations;
import com.ixvozo.ui.general.dialog.AlertDialogFragment;
import com.ixvozo.ui.general.drawer.BaseActivity;
import com.ixvozo.ui.general.exception.FragmentNotAttachedException;
import com.ixvozo.ui.general.exception.NavigationException;
import com.ixvozo.ui.general.utils.TabletUtils;
import com.ixvozo.ui.license.EnterLicenseActivity;
import com.ixvozo.ui.prefs.UiPreferences;
import com.ixvozo.utils.DeviceUtils;
import com.ixvozo.utils.storage.StorageUtils;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The three interfaces cover three inputs: ZenInviteDialog reports an accepted invite,
 * NativeAdsLoader reports loaded or failed ads for the app wall, and DrawerIntentRouter calls back
 * with onSubscriptionEnded.
 */
public class AppLandingFragment extends ScanFragment implements ZenInviteDialog.InviteAcceptedListener, NativeAdsLoader.AdLoadListener, DrawerIntentRouter.DrawerIntentListener {

    /**
     * Created in onCreate and read by most methods for the last threat count, the first-scan flag
     * and the last scan time, so those methods depend on onCreate having run first.
     */
    private ProtectionPreferences protectionPrefs;
    private ScanRunningView scanRunningView;
    private View scanIdleLayout;
    /**
     * One-shot flag. onCreateView, onResume and startScanFromScreen set it to true, and
     * resumeScanUi clears it before showing the scan-running layout, so the layout switch happens
     * once per set.
     */
    private boolean pendingScanUi;
    private BatteryStateReceiver batteryReceiver;
    private Handler performanceHandler;
    /**
     * Set to true in onResume while holding resumeLock; it also starts out true.
     */
    AtomicBoolean resumed = new AtomicBoolean(true);
    final Object resumeLock = new Object();
    /**
     * True while a scan is believed to be running: set in onResume and restoreMainButtonState when
     * the saved button state is STOP_SCAN, and in startScanFromScreen. When it is true, onResume
     * shows the running UI. handleScanUpdate and restoreScanState clear it.
     */
    private boolean scanWasRunning = false;
    /**
     * Set once onCreate has launched the onboarding activity; while it is true, restoreAvmsScan
     * never starts a scan from arguments.
     */
    private boolean onboardingShown = false;
    /**
     * Becomes true only in onAdsLoaded once at least one usable ad was counted, and false when
     * requestNativeAds finds the screen not eligible; maybeShowAds branches on it.
     */
    private boolean appWallAdsReady = false;
    boolean appWallVisible = false;
    /**
     * Read from the saved "BANNER_STATE" in onCreateView; onAdsLoaded shows the banner for it once
     * ads are ready and then clears it.
     */
    private boolean appWallBannerWanted = false;
    private TextView scanResultsText = null;
    ImageView statusImage = null;
    ScanMessageHandler<AppLandingFragment> serviceCallback = null;
    Button mainButton = null;
    /**
     * Decides what onMainButtonClicked does; saved under "mainButtonState" in onSaveState and read
     * back in restoreMainButtonState.
     */
    private MainButtonState mainButtonState = MainButtonState.SCAN_NOW;
    AppLandingButton protectionButton = null;
    AppLandingButton privacyButton = null;
    AppLandingButton performanceButton = null;
    AppLandingButton antiTheftButton = null;
    private BroadcastReceiver antiTheftReceiver = null;
    /**
     * Taken from preferences in startScanFromScreen before the scan finishes, so
     * showOcmScanOverlay can still tell a first scan from a regular one after the first-scan flag
     * changes.
     */
    private boolean isFirstScan = false;
    /**
     * Set only by stopScan, and no method here resets it; once it is true, showOcmScanOverlay
     * sends nothing.
     */
    private boolean scanStopped = false;
    TextView protectAnotherDeviceView = null;
    /**
     * Refreshed on every onResume; when false, openFollowUs shows a toast instead of opening
     * anything.
     */
    private boolean browserAvailable = false;
    private ProtectionGaugeConfiguration protectionGauge = null;
    private PerformanceGaugeConfiguration performanceGauge = null;
    private AntiTheftGaugeConfiguration antiTheftGauge = null;
    private PrivacyGaugeConfiguration privacyGauge = null;
    /**
     * Set at the end of a successful onCreateView; refreshScanStatus does nothing until then,
     * because it touches the bound views.
     */
    private boolean viewCreated = false;
    /**
     * Handed to scanRunningView.hide and showProgress, so the running view can report completion
     * back to this fragment.
     */
    private Runnable scanCompleteCallback = new ScanCompleteCallback(this);
    /**
     * Created on the thread that builds the fragment; the idle animation task is posted on it with
     * a 3000 ms delay and removed from it by stopIdleAnimation.
     */
    Handler handler = new Handler();
    IdleAnimationTask idleAnimationTask = null;
    private Animation.AnimationListener animationListener = new AnimationEndListener(this);
    /**
     * One full turn from 0 to 360 degrees around the view's own centre, since both pivots are half
     * the view's size.
     */
    RotateAnimation idleAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    View appWallBanner;
    ImageView appWallCancelButton;
    /**
     * Replaced by a new, empty list on every countValidNativeAds call.
     */
    ArrayList<NativeAd> nativeAds;
    /**
     * Registered on LocalBroadcastManager for "remote_action_scan" in registerReceivers and
     * removed in unregisterReceivers.
     */
    private BroadcastReceiver remoteScanReceiver = new RemoteScanReceiver(this);

    /**
     * initFragment comes from the superclass and runs at construction, before any lifecycle
     * callback.
     */
    public AppLandingFragment() {
        super();
        this.initFragment();
    }

    /**
     * Every check must pass: a screen density above DENSITY_LOW, the helper's enable flag, a
     * network, Play services, a non-null free license and a non-empty "AppwallScreen" placement
     * id. For example, a paid license returns false even when all the device checks pass.
     */
    private boolean isAppWallEligible() {
        boolean isConnected = NetworkUtils.isNetworkAvailable(this.getContext());
        boolean isGooglePlayServicesAvailable = isPlayServicesAvailable();
        boolean isAppWallEnabled = AppWallHelper.isEnabled(this.getContext());
        final boolean isAboveLowDensity = (getResources().getDisplayMetrics().densityDpi > DisplayMetrics.DENSITY_LOW);
        if (isAboveLowDensity && isAppWallEnabled && isConnected && isGooglePlayServicesAvailable) {
            License licenseInfo = LicenseManager.getLicense();
            if (licenseInfo != null && licenseInfo.isFree()) {
                String adId = FacebookConfigStore.getPlacementId(this.getContext(), "AppwallScreen");
                if (!TextUtils.isEmpty(adId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * A new Handler bound to the calling thread's looper posts AppWallRunnable after 3000 ms;
     * maybeShowAds(true) uses this when a scan is starting.
     */
    private void scheduleAppWall() {
        Handler appWallHandler = new Handler();
        appWallHandler.postDelayed(new AppWallRunnable(this), 3000);
    }

    private boolean isPlayServicesAvailable() {
        GoogleApiAvailability gpsAvailability = GoogleApiAvailability.getInstance();
        int statusCode = gpsAvailability.isGooglePlayServicesAvailable(getContext());
        return (statusCode == ConnectionResult.SUCCESS);
    }

    /**
     * The argument flag is removed before anything is shown, so the same arguments bundle cannot
     * show the dialog twice. The dialog also needs a non-empty stored invitation, and the shown
     * event is recorded before the dialog opens.
     */
    private void showZenInviteIfNeeded() {
        Bundle args = getArguments();
        if (args != null && args.getBoolean("show_zen_invite_dialog", false)) {
            args.remove("show_zen_invite_dialog");
            final FragmentActivity context = this.getActivity();
            AppPreferences prefs = new AppPreferences(context);
            String zen = prefs.getZenInvitation();
            if (!TextUtils.isEmpty(zen)) {
                ZenInvitationReceiver.onInvitationShown(context);
                ZenInviteDialog dialog = new ZenInviteDialog();
                dialog.setCallerTag(getFragmentName());
                showDialog(dialog);
            }
        }
    }

    /**
     * There are three outcomes: a toast when no browser is available, a purchase URL sent to
     * ToolkitService when online, or a connection toast when offline. The analytics event is
     * tracked in every case.
     */
    private void openFollowUs() {
        Context context = this.getActivity().getApplicationContext();
        boolean isOnline = NetworkUtils.isNetworkAvailable(context);
        if (!browserAvailable) {
            Toast.makeText(this.getActivity().getApplicationContext(), R.string.browser_is_not_available_toast, Toast.LENGTH_LONG).show();
        } else if (isOnline) {
            String url = this.buildPurchaseUrl(context);
            // buildPurchaseUrl returns "" when there is no license; in that case no message is
            // sent.
            if (!"".equals(url)) {
                Bundle params = new Bundle();
                params.putString("__SAD", url);
                ToolkitService.sendMessage(context, 7000, 7002, params);
            }
        } else {
            Toast.makeText(context, context.getString(R.string.ias_alert_dialog_message), Toast.LENGTH_LONG).show();
        }
        Analytics.trackEvent(context, "Menu_new", "Follow_us", "Tap", 0);
    }

    private void openHelp() {
        try {
            // A NavigationException is only logged, and the analytics event below is still
            // tracked.
            this.navigateTo(new HelpFragment());
        } catch (NavigationException e) {
            Logger.error("Unable to navigate. Navigator not available");
        }

        Analytics.trackEvent(this.getActivity(), "category_app_landing", "action_help", "Tap", 0);
    }

    private void openLicense() {
        final Context context = this.getActivity();
        openLicenseActivity(context);
        Analytics.trackEvent(context, "category_app_landing", "action_license", "Tap", 0);
    }

    /**
     * Subscribe and upgrade start the same flow with the same "menu_upgrade" label; only the menu
     * item differs.
     */
    private void openSubscribe() {
        startUpgrade("menu_upgrade");
    }

    private void openUpgrade() {
        startUpgrade("menu_upgrade");
    }

    /**
     * Picks the pro title, using the tablet variant when DeviceUtils reports a tablet.
     */
    private int getAppNameForLicense() {
        int nameResId = R.string.app_name_pro;
        final boolean isTablet = DeviceUtils.isTablet(this.getActivity());
        if (isTablet) {
            nameResId = R.string.app_name_tablet_pro;
        }
        return nameResId;
    }

    /**
     * Returns whatever SimCardUtils.openIfSupported reports, passing it the disabled and
     * connection-error texts to use; the analytics event is tracked in either case.
     */
    final boolean onAntiTheftClicked() {
        Context context = this.getActivity().getApplicationContext();
        boolean supported = SimCardUtils.openIfSupported(context, getString(R.string.app_landing_antitheft_disabled), getString(R.string.connection_error), this);
        Analytics.trackEvent(this.getActivity(), "category_app_landing", "action_anti_theft", null, 0);
        return supported;
    }

    /**
     * The rotation is only scheduled while no scan is running, the last full scan found 0 threats
     * and the first scan is not yet completed. The task waits 3000 ms, and IdleAnimationTask.run
     * checks these conditions again.
     */
    private void startIdleAnimation() {
        if (!isStopScanState() && protectionPrefs.getFullScanLastThreatCount() == 0 && !protectionPrefs.isFirstScanCompleted()) {
            idleAnimation.setAnimationListener(animationListener);
            idleAnimationTask = new IdleAnimationTask();
            handler.postDelayed(idleAnimationTask, 3000L);
        } else {
            Logger.warn("Not starting animation, since scan in progress or first scan was already completed");
        }
    }

    /**
     * Uses the same guard as startIdleAnimation. The NullPointerException catch covers a missing
     * idleAnimationTask, which is the case when startIdleAnimation never posted one, or views that
     * are not bound.
     */
    private void stopIdleAnimation() {
        try {
            if (!isStopScanState() && protectionPrefs.getFullScanLastThreatCount() == 0 && !protectionPrefs.isFirstScanCompleted()) {
                idleAnimation.setAnimationListener(null);
                idleAnimation.cancel();
                statusImage.clearAnimation();
                handler.removeCallbacks(idleAnimationTask);
                idleAnimationTask.cancel();
            } else {
                Logger.warn("Not stopping animation, since scan in progress or first scan was already completed");
            }
        } catch (NullPointerException npe) {
            Logger.error("unable to stop animation. Probably screen rotation");
        }
    }

    /**
     * Returns false and shows the no-database dialog when ScanStarter reports the database
     * missing; callers start a scan only on true.
     */
    private boolean ensureDatabaseReady() {
        boolean proceed = true;
        if (ScanStarter.isDatabaseMissing(this.getActivity(), this.protectionPrefs)) {
            showNoDatabaseDialog();
            proceed = false;
        }
        return proceed;
    }

    /**
     * Eligibility is checked again at show time, because conditions such as network or license may
     * have changed since the ads loaded. The impression is reported only when the helper has one
     * pending.
     */
    final void showAppWall() {
        if (this.getActivity() != null && this.isAdded()) {
            if (isAppWallEligible()) {
                appWallBanner.setClickable(true);
                appWallCancelButton.setClickable(true);
                appWallVisible = true;
                Animation bottomUpAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.bottom_up);
                appWallBanner.startAnimation(bottomUpAnimation);
                appWallBanner.setVisibility(View.VISIBLE);
                Analytics.trackEvent(this.getContext(), "Appwall", "main_banner", "view", 0);
                if (AppWallHelper.isImpressionPending(this.getContext())) {
                    AppWallHelper.reportImpressionShown(this.getContext());
                }
            }
        }
    }

    /**
     * Only starts the slide-down animation and makes the banner unclickable; attachHideListener
     * attaches HideAnimationListener to that animation, and the banner's visibility is not changed
     * here.
     */
    final void hideAppWall() {
        if (this.getActivity() != null && this.isAdded()) {
            appWallBanner.setClickable(false);
            appWallVisible = false;
            Animation bottomDownAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.bottom_down);
            appWallBanner.startAnimation(bottomDownAnimation);
            attachHideListener(bottomDownAnimation);
        }
    }

    /**
     * Same state change as hideAppWall, but with no animation: the banner is set to GONE at once.
     */
    final void hideAppWallImmediately() {
        if (this.getActivity() != null && this.isAdded()) {
            appWallBanner.setClickable(false);
            appWallVisible = false;
            appWallBanner.setVisibility(View.GONE);
        }
    }

    private void showScanResults() {
        // The results message is a LONG-type active message whose counts are all -1 and whose text
        // is empty; the navigator is tagged with this fragment's name.
        final LongScanResultsMessage scanActiveScanResultsMessage = new LongScanResultsMessage(true, ScanType.LONG, -1, -1, -1, "");
        ScanResultsNavigator resultsNavigator = ScanResultsNavigator.newInstance("AntivirusMainScreenFragment", scanActiveScanResultsMessage, false);
        try {
            this.getNavigator().navigateTo(resultsNavigator);
        } catch (NavigationException e) {
            Logger.error("Unable to navigate to protection fragment");
        }
    }

    /**
     * Always passes true to start, while resumeScanUi passes its caller's landscape flag.
     */
    private void startScanUi() {
        showScanRunningLayout();
        scanRunningView.start(true);
    }

    /**
     * Sends an overlay request only when the activity is attached, the scan was not stopped by the
     * user, and the last full scan found 0 threats. isFirstScan picks between the first-scan
     * bundle and the regular bundle, each with its own after-screen tag.
     */
    private void showOcmScanOverlay() {
        final FragmentActivity context = this.getActivity();
        if (context != null && !scanStopped) {
            final long threatCount = protectionPrefs.getFullScanLastThreatCount();
            final boolean isNoThreatsFound = (threatCount == 0);
            if (isNoThreatsFound) {
                if (isFirstScan) {
                    final Bundle firstScanAfterScan = new Bundle();
                    firstScanAfterScan.putInt("EVENT", 3);
                    firstScanAfterScan.putString("OVERLAY_LOAD_TYPE", OcmManager.OverlayLoadType.SHOW.name());
                    ToolkitService.sendMessage(context, 27000, 0, firstScanAfterScan);
                    setAfterScreen("frst_scn_fns_aftr");
                } else {
                    final Bundle regularScanAfterScan = new Bundle();
                    regularScanAfterScan.putInt("EVENT", 5);
                    regularScanAfterScan.putString("OVERLAY_LOAD_TYPE", OcmManager.OverlayLoadType.SHOW.name());
                    ToolkitService.sendMessage(context, 27000, 0, regularScanAfterScan);
                    setAfterScreen("reg_scn_fns_aftr");
                }
            }
        }
    }

    /**
     * Each nextNativeAd call advances the manager, so this consumes uniqueNativeAdCount ads.
     * nativeAds is reset to an empty list here; the counted ads are not added to it. Only ads
     * whose title and call to action are both non-null are counted.
     */
    private int countValidNativeAds(NativeAdsManager nativeAdsLoader, int uniqueNativeAdCount) {
        int validAdCount = 0;
        // The old list is dropped on every load, sized to the manager's unique ad count.
        nativeAds = new ArrayList<>(uniqueNativeAdCount);
        for (int i = 0; i < uniqueNativeAdCount; i++) {
            NativeAd nativeAd = nativeAdsLoader.nextNativeAd();
            if (nativeAd != null && nativeAd.getAdTitle() != null && nativeAd.getAdCallToAction() != null) {
                validAdCount++;
            }
            Logger.debug("NativeAd can't be displayed");
        }
        return validAdCount;
    }

    /**
     * Only ever makes items visible, never hides them, and does nothing without an activity or
     * license. When OEM billing is active, a free license shows Upgrade and a paid one with
     * daysLeft <= 30 shows Subscribe: 30 days shows it, 31 does not. The License item depends only
     * on the "show_enter_oem_license" UI preference.
     */
    private void updateMenuItems(Menu menu, FragmentActivity activity) {
        if (activity != null) {
            License i = LicenseManager.getLicense();
            if (i != null) {
                if (OemBillingPrefs.isOemBillingActive(activity)) {
                    if (i.isFree()) {
                        menu.findItem(R.id.menuUpgrade).setVisible(true);
                    } else if (i.daysLeft <= 30) {
                        menu.findItem(R.id.menuSubscribe).setVisible(true);
                    }
                }

                if (UiPreferences.getBoolean(activity, "show_enter_oem_license", false)) {
                    menu.findItem(R.id.menuLicense).setVisible(true);
                }
            }
        }
    }

    private void attachHideListener(Animation animation) {
        // The listener is set on this particular animation instance, so it only reacts to this
        // slide-down.
        animation.setAnimationListener(new HideAnimationListener(this));
    }

    /**
     * THREAT switches the button to viewing results; CLEAN and NON both go back to SCAN_NOW with
     * the same label.
     */
    private void updateMainButton(ScanResultState state) {
        switch(state) {
            case THREAT:
                mainButton.setText(getString(R.string.app_landing_view_scan_results));
                mainButtonState = MainButtonState.VIEW_RESULTS;
                break;
            case CLEAN:
            case NON:
                mainButton.setText(getString(R.string.protection_scan_now));
                mainButtonState = MainButtonState.SCAN_NOW;
                break;
        }
    }

    /**
     * The string resource is used as the button's upper text.
     */
    private void setupButton(AppLandingButton buttonView, int contentDescription, View.OnClickListener listener) {
        buttonView.setUpperText(getString(contentDescription));
        buttonView.setOnClickListener(listener);
    }

    /**
     * Returns false for null results, and true as soon as any settings item is the stagefright
     * setting.
     */
    public static boolean hasStagefrightThreat(ScanResults scanResults) {
        if (scanResults == null)
            return false;
        for (SettingsScanResultItem setting : scanResults.getSettings()) {
            if (setting.getSetting() == SettingsScanResultItem.ScannedSettings.stagefright)
                return true;
        }
        return false;
    }

    /**
     * Shows nothing unless the fragment is attached and its view exists. If protectionPrefs was
     * never created, it is created here. The threat count comes from preferences and is corrected
     * with the stored results file; a positive count shows the risk or threat wording, and zero
     * shows the first-scan or no-threats wording with the last scan date. The main button follows
     * through updateMainButton.
     */
    final void refreshScanStatus() {
        if (this.getActivity() != null && viewCreated) {
            if (protectionPrefs == null) {
                try {
                    protectionPrefs = new ProtectionPreferences(this.getActivity());
                } catch (NullPointerException e) {
                    Logger.error("Unable to fetch Protection Settings. No updating protection items");
                }
            }
            // Read before any branching; it later decides between the NON and CLEAN states when no
            // threats remain.
            final boolean isFirstScanCompleted = protectionPrefs.isFirstScanCompleted();
            scanIdleLayout.setVisibility(View.VISIBLE);
            TextView dateTextView = scanIdleLayout.findViewById(R.id.scanResultsTextViewDetailed);
            long threatCount = protectionPrefs.getFullScanLastThreatCount();
            // The stored results file supplies the status and the other-count used below; it may
            // be null or invalid.
            ScanResults scanResults = ScanResults.load(this.getActivity(), ScanStarter.RESULTS_FILE);
            // The stagefright setting is not counted unless the user chose to show it
            if (hasStagefrightThreat(scanResults) && !UiPreferences.getBoolean(getContext(), "show_stagefright_threat", false))
                threatCount --;
            // For example, a stored count of 1 made up only of the stagefright setting, with the
            // preference off, drops to 0 and takes the no-threats branch.
            if (threatCount > 0) {
                dateTextView.setVisibility(View.GONE);
                // Damaged results leave only the stored count, which counts threats.
                switch (scanResults != null && scanResults.isValid() ? scanResults.getStatus() : ScanResults.ScanStatus.THREATS) {
                case RISK_ONLY:
                    // Shows the other-count, minus one when the stagefright setting is among the
                    // results. For example, 3 other items including stagefright display as 2.
                    int showCount = scanResults.getOtherCount();
                    if (hasStagefrightThreat(scanResults))
                        showCount--;
                    scanResultsText.setText(getString(R.string.app_landing_risks_found) + " " + showCount);
                    statusImage.setImageResource(R.drawable.risks_found_ab);
                    break;
                case THREATS:
                    if (hasStagefrightThreat(scanResults)) {
                        long scanThreatCount = threatCount - 1;
                    }
                    // Displays threatCount, which already includes the stagefright adjustment made
                    // above.
                    scanResultsText.setText(getString(R.string.app_landing_threats_found) + " " + threatCount);
                    statusImage.setImageResource(R.drawable.threats_found_ab);
                    break;
                }
                updateMainButton(ScanResultState.THREAT);
            } else {
                // With no threats left, the first-scan flag picks the image: the risks image with
                // NON before any scan completes, and the protected image with CLEAN after.
                final int resourceId;
                final ScanResultState state;
                if (!isFirstScanCompleted) {
                    resourceId = R.drawable.risks_found_ab;
                    state = ScanResultState.NON;
                } else {
                    resourceId = R.drawable.protected_ab;
                    state = ScanResultState.CLEAN;
                }
                long lastScanDate = protectionPrefs.getAutoFullLastTime();
                String scanResultsString;
                // A last scan time of 0 means no full scan has been recorded, so the first-scan
                // prompt is shown and the date line is hidden.
                if (lastScanDate == 0) {
                    scanResultsString = getString(R.string.main_run_first_scan);
                    dateTextView.setVisibility(View.GONE);
                } else {
                    dateTextView.setVisibility(View.VISIBLE);
                    scanResultsString = getString(R.string.app_landing_no_threats);
                    // The date is formatted in the MEDIUM style of the default locale and placed
                    // into the last-scan-date string.
                    dateTextView.setText(getString(R.string.app_landing_last_scan_date, DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(new Date(lastScanDate))));
                }
                statusImage.setImageResource(resourceId);
                scanResultsText.setText(scanResultsString);
                updateMainButton(state);
            }
            // Only the protection gauge is refreshed here; onResume refreshes the other three.
            protectionButton.refreshGauge();
        } else {
            Logger.warn("Not connected to activity. Not updating items");
        }
    }

    /**
     * A non-null serviceCallback skips registration. If the fragment is detached or the binder is
     * not bound, runWithService throws and serviceCallback is set back to null, so the next
     * onResume tries again.
     */
    private void registerScanCallback() {
        if (serviceCallback != null) {
            Logger.debug("Callback already registered. Aborting");
        } else {
            try {
                ScanServiceCallback callback = new ScanServiceCallback(this);
                this.runWithService(callback);
            } catch (FragmentNotAttachedException e) {
                serviceCallback = null;
                Logger.warn("Can't register callback. Either activity not attached, or binder not bound");
            }
        }
    }

    /**
     * Hides the idle layout and the main button and sets STOP_SCAN. That state both blocks the
     * idle animation and makes a later tap stop the scan.
     */
    private void showScanRunningLayout() {
        // Handle main scanning screen visibility
        this.scanIdleLayout.setVisibility(View.GONE);

        // Handle scan button
        this.mainButton.setVisibility(View.GONE);
        this.mainButtonState = MainButtonState.STOP_SCAN;
        View linearLayoutProtectAnotherDevice = (View) this.protectAnotherDeviceView.getParent();

        // On a tablet in landscape, the protect-another-device container stops being centred,
        // because setting CENTER_HORIZONTAL to 0 removes that rule, and is placed to the right of
        // the bottom dummy view.
        if ( (null != linearLayoutProtectAnotherDevice) && (isTabletLandscape()) ) {

            RelativeLayout.LayoutParams protectAnotherDeviceParams = (RelativeLayout.LayoutParams) linearLayoutProtectAnotherDevice.getLayoutParams();
            protectAnotherDeviceParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            protectAnotherDeviceParams.addRule(RelativeLayout.RIGHT_OF, R.id.centerBottomTransparentDummy);
            linearLayoutProtectAnotherDevice.setLayoutParams(protectAnotherDeviceParams);
        }
    }

    /**
     * True only for a tablet in landscape with the scan animation enabled on the device and the
     * A/B flag on; reads protectionPrefs, so it needs protectionPrefs set.
     */
    final boolean isTabletLandscape() {
        final FragmentActivity activity = this.getActivity();
        Context applicationContext = null;
        if(null != activity) {
            applicationContext = activity.getApplicationContext();
        }

        // Stays false when the fragment has no activity, so a detached fragment is never treated
        // as a tablet in landscape.
        boolean tabletLandscape = false;
        if(null != applicationContext) {
            boolean isTablet = DeviceUtils.isTablet(applicationContext);
            boolean isLandscape = (applicationContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            boolean isScanAnimationEnable = DeviceUtils.isScanAnimationEnabled();
            boolean isAbScanAnimation = protectionPrefs.isAbScanAnimation();

            tabletLandscape = (isTablet && isLandscape && isScanAnimationEnable && isAbScanAnimation);
        }
        return tabletLandscape;
    }

    /**
     * The scan counts as running only through the button state, which showScanRunningLayout and
     * handleScanUpdate set.
     */
    private boolean isStopScanState() {
        return (MainButtonState.STOP_SCAN == this.mainButtonState);
    }

    /**
     * Tablets always get the plain free name; on phones the beta name is used only when
     * includePurchase is true, which getTitleResId passes as the license's beta flag.
     */
    private int getAppNameForFree(final boolean includePurchase) {
        int nameResId;
        final boolean isTablet = DeviceUtils.isTablet(this.getActivity());
        if (isTablet) {
            nameResId = R.string.app_name_free;
        } else if (includePurchase) {
            nameResId = R.string.app_name_free_beta;
        } else {
            nameResId = R.string.app_name_free;
        }
        return nameResId;
    }

    /**
     * Builds a relative purchase path with the device uid, product id and the license's varCode. A
     * null uid becomes empty, missing purchase settings leave pid empty, and no license returns
     * "". For example, uid "abc" and product 12 give
     * "/purchase/social?device_sn=abc&pid=12&varCode=<varCode>&media=gplus".
     */
    private String buildPurchaseUrl(final Context context) {
        String purchaseUrl = "";
        final License licenseInfo = LicenseManager.getLicense();
        if (licenseInfo != null) {
            String deviceUid = UidProvider.getUid(context);
            if (deviceUid == null) {
                deviceUid = "";
            }

            String gaPurchaseProductId = "";
            final PurchaseConfig.PurchaseSettings purchaseSettings = PurchaseConfig.getSettings();
            if (purchaseSettings != null) {
                gaPurchaseProductId = String.valueOf(purchaseSettings.getProductId());
            }

            purchaseUrl = String.format("/purchase/social?device_sn=%s&pid=%s&varCode=%s&media=gplus", deviceUid, gaPurchaseProductId, licenseInfo.varCode);
        }
        return purchaseUrl;
    }

    private void addLayoutListener(final View layout) {
        // GaugeWidthSyncListener is added on the whole layout's tree observer, so it runs on later
        // global layout passes.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new GaugeWidthSyncListener(this, layout));
    }

    /**
     * When ads are ready and the banner is hidden, a trigger is registered, and the helper then
     * decides whether to show: start=true delays 3 s through scheduleAppWall, start=false shows at
     * once. Otherwise a pending impression is reported as missed. When ads are not ready or the
     * banner is already up, any pending impression is reported as missed and ads are requested
     * again either way.
     */
    private void maybeShowAds(boolean start) {
        if (appWallAdsReady && !appWallVisible) {
            AppWallHelper.registerTrigger(getContext());
            if (AppWallHelper.shouldShowAppWall(getContext())) {
                if (start)
                    scheduleAppWall();
                else
                    showAppWall();
            } else if (AppWallHelper.isImpressionPending(this.getContext())) {
                AppWallHelper.reportImpressionMissed(getContext());
            }
        } else {
            if (AppWallHelper.isImpressionPending(this.getContext())) {
                AppWallHelper.reportImpressionMissed(getContext());
                requestNativeAds();
            } else {
                requestNativeAds();
            }
        }
    }

    /**
     * Does nothing unless pendingScanUi is set; clearing it first means repeated scan updates
     * switch the layout only once.
     */
    private void resumeScanUi(boolean isLandscape) {
        if (pendingScanUi) {
            pendingScanUi = false;
            showScanRunningLayout();
            scanRunningView.start(isLandscape);
        }
    }

    /**
     * The saved state is cast back from the Serializable stored by onSaveState; STOP_SCAN marks a
     * scan as running so onResume brings the running UI back.
     */
    private void restoreMainButtonState(Bundle savedInstanceState) {
        mainButtonState = (MainButtonState) savedInstanceState.getSerializable("mainButtonState");
        if (MainButtonState.STOP_SCAN.equals(mainButtonState)) { // re-enable if needed
            scanWasRunning = true;
        }
    }

    // Reports whether free storage crossed the 5% mark since the last stored value
    private boolean checkStorageThresholdCrossed() {
        boolean crossed = false;
        int freePercentage = StorageUtils.getFreeSpacePercentage(Environment.getDataDirectory().getPath());
        TuneUpSettings tuneUpSettings = new TuneUpSettings(this.getActivity());
        int oldFreePercentage = tuneUpSettings.getStorageFreePercentage();
        // -1 means no earlier percentage is stored; the new value is then not written and false is
        // returned.
        if (oldFreePercentage != -1) {
            tuneUpSettings.setStorageFreePercentage(freePercentage);
            Logger.debug("old storage free percentage: " + oldFreePercentage + ". new storage free percentage: " + freePercentage);
            // Crossing in either direction counts. For example, old 7 and new 4 gives true, old 5
            // and new 6 gives true, and old 5 and new 5 gives false, since 5 counts as at or below
            // the mark.
            if (freePercentage <= 5 && oldFreePercentage > 5 || oldFreePercentage <= 5 && freePercentage > 5) {
                crossed = true;
            }
        }
        return crossed;
    }

    private void requestNativeAds() {
        // The load result arrives asynchronously in onAdsLoaded or onAdError, with this fragment
        // as the listener.
        if (this.isAdded() && isAppWallEligible()) {
            NativeAdsScreenManager.getInstance(getContext()).loadAds("AppwallScreen", this);
        } else {
            appWallAdsReady = false;
            Logger.debug("Not Entitled for Native Ads");
        }
    }

    @Override
    public void onSaveState(Bundle states) {
        super.onSaveState(states);
        // Read back by restoreMainButtonState from onActivityCreated.
        states.putSerializable("mainButtonState", mainButtonState);
    }

    /**
     * Does its work only once for each reset of scanStarted, which onResume and
     * startScanFromScreen perform. It sends the widget update, lets startScanIfNeeded decide
     * whether to hide the running view, and for LONG scans requests the overlay and, in landscape,
     * opens the results screen.
     */
    @Override
    public void restoreScanState(Bundle args, boolean isLandscape) {
        if (appWallVisible) {
            hideAppWall();
        }
        if (!this.scanStarted) {
            this.scanStarted = true;
            // Clearing pendingScanUi stops a later resumeScanUi from switching back to the running
            // layout.
            pendingScanUi = false; // Reset pending UI
            ToolkitService.sendMessage(this.getActivity(), 25000, 8, ProtectionWidgetPlugin.getUpdateData());
            startScanIfNeeded(args, isLandscape);
            if (args != null && args.getSerializable("ScanType") != null) {
                if (ScanType.LONG.equals(args.getSerializable("ScanType"))) {
                    showOcmScanOverlay();
                    if (isLandscape) {
                        showScanResults();
                    }
                }
            }
            if (this.scanWasRunning == true) {
                this.scanWasRunning = false;
            }
        }
    }

    /**
     * On a tablet, privacyGauge is the tablet variant built in onCreateView and is also passed as
     * the dashboard configuration, which the cast relies on; phones pass null.
     */
    public void setupPrivacyButton(View v) {
        privacyButton = (AppLandingButton) findView(v, R.id.privacy);
        privacyButton.setUpperText(getString(R.string.privacy));
        privacyButton.setGaugeConfiguration(privacyGauge, DeviceUtils.isTablet(this.getActivity()) ? (DashboardView.DashboardViewConfiguration) privacyGauge : null, Gauge.GaugeSize.eSmall);
        setupButton(privacyButton, R.string.privacy, new PrivacyClickListener(this));
    }

    @Override
    public void onAdsLoaded(final PlacementConfig config, final NativeAdsManager adLoader) {

        Logger.debug("onAdsLoaded");

        // A count of 0 or no usable ads leaves appWallAdsReady unchanged.
        final int uniqueNativeAdCount = adLoader.getUniqueNativeAdCount();
        if (uniqueNativeAdCount > 0) {
            final int validAdCount = countValidNativeAds(adLoader, uniqueNativeAdCount);
            if (validAdCount > 0) {
                appWallAdsReady = true;

                Logger.debug("App wall shouldBannerBeUp = " + appWallBannerWanted);
                // The banner is shown here only if it was up before recreation; the wanted flag is
                // then cleared so later loads don't show it again.
                if (!appWallVisible && appWallBannerWanted) {
                    showAppWall();
                    appWallBannerWanted = false;
                }
            } else {
                Logger.debug("onAdsLoaded, fillNativeAdsCache = 0 => no nativeAds to show");
            }
        } else {
            Logger.debug("onAdsLoaded, uniqueNativeAdCount = 0 => no nativeAds to show");
        }
    }

    @Override
    public void onAdError(AdError adError) {
        Logger.error("AntivirusMainScreenFragment : onAdError");
    }

    /**
     * Resetting scanStarted lets restoreScanState run again for this scan, and the scan is marked
     * running with the UI switch pending. An origin of "notify-remote-scan-started" sends no start
     * request and only shows the running UI. For a first scan, DelayedOcmShow is posted after 2000
     * ms using the application context.
     */
    public void startScanFromScreen(final String origScreen) {
        this.scanStarted = false;
        this.scanWasRunning = true;
        pendingScanUi = true;
        // Computed before the scan can complete, because the first-scan flag may change once it
        // does.
        isFirstScan = !protectionPrefs.isFirstScanCompleted();
        if (!"notify-remote-scan-started".equals(origScreen)) {
            Bundle scanStarter = new Bundle();
            scanStarter.putSerializable("ScanType", ScanType.LONG);
            scanStarter.putSerializable("ScanExtra", isFirstScan ? ScanStarter.ScanExtra.FIRST : ScanStarter.ScanExtra.MANUAL);
            scanStarter.putString("origScreen", origScreen);
            startScanWithArgs(scanStarter);
        }


        if (isFirstScan) {
            Handler ocmHandler = new Handler();
            final Context context = this.getActivity().getApplicationContext();
            ocmHandler.postDelayed(new DelayedOcmShow(this, context), 2000);
        }

        startScanUi();
    }

    /**
     * While a scan runs, the user is told it continues in the background and a message goes to
     * MessageRouter. When finishing, the OCM fragment is tried, and the back press counts as
     * handled only if that navigation did not happen; the after-screen is then cleared.
     */
    public boolean handleBackNavigation(boolean isFinishing) {
        boolean isHandled = true;
        final FragmentActivity activity = this.getActivity();
        if (activity != null && this.isStopScanState()) {
            final Context context = activity.getApplicationContext();
            if (context != null) {
                Toast.makeText(activity.getApplicationContext(), R.string.scan_in_background_toast_message, Toast.LENGTH_LONG).show();
                ToolkitService.sendMessage(activity, MessageRouter.ID, 14, null);
            }
        }
        if (isFinishing) {
            try {
                isHandled = !this.getNavigator().tryNavigateTo(getOcmFragment(), true);
                this.setAfterScreen((String) null);
            } catch (NavigationException e) {
                Logger.error("Failed to start OCM After event...");
            }
        }
        return isHandled;
    }

    protected void openLicenseActivity(final Context context) {
        // The new-task flag allows this to be called with a Context that is not an Activity.
        Intent intent = new Intent(context, EnterLicenseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public void handleNotificationExtras(Bundle args) {
        super.handleNotificationExtras(args);
        if(args != null) {
            String ddeEvent = args.getString("DDE_ANALYTICS");
            OcmCampaign campaign = (OcmCampaign) args.getSerializable("campaign");
            if (!TextUtils.isEmpty(ddeEvent) && campaign != null) {
                Logger.debug("OverlayLog DDE analytics report: Category=OCM Action=" + ddeEvent + "  Label=" + campaign.id);
                Analytics.trackEvent(getActivity(), "OCM", ddeEvent, String.valueOf(campaign.id), 0);
                OcmManager.reportEvent(getActivity(), campaign, OcmReport.OcmSource.NOTIFICATION, OcmReport.OcmAction.NOTIFICATION_TAPPED);
                if (getArguments() != null){
                    getArguments().remove("DDE_ANALYTICS");
                }
            }
            final int eventType = args.getInt("NOTIFICATION_EXTRA_TOP", -1);
            if(eventType > -1) {
                final Context context = this.getActivity();
                if (context != null) {
                    setAfterScreen(args.getString("NOTIFICATION_EXTRA_AFTER"));
                    Bundle ocmEvent = new Bundle();
                    if (campaign != null) {
                        ocmEvent.putInt("CAMPAIGN_ID", campaign.id);
                    } else {
                        ocmEvent.putInt("EVENT", eventType);
                    }
                    ocmEvent.putString("OVERLAY_LOAD_TYPE", OcmManager.OverlayLoadType.SHOW.name());
                    ToolkitService.sendMessage(context, 27000, 0, ocmEvent);
                    if (getArguments() != null) {
                        getArguments().remove("NOTIFICATION_EXTRA_TOP");
                        getArguments().remove("NOTIFICATION_EXTRA_AFTER");
                    }
                }
            }
        }
    }

    @Override
    public void startScanIfNeeded(final Bundle args, final boolean isLandscape) {
        final Bundle arguments = this.getArguments();
        if (arguments != null && arguments.getBoolean("avmsStartScan", false)) {
            arguments.remove("avmsStartScan");
        } else {
            this.scanRunningView.hide(isLandscape, scanCompleteCallback);
        }
    }

    public void setupAntiTheftButton(View view) {
        antiTheftButton = view.findViewById(R.id.anti_theft);
        // The same tablet-only pattern as the other buttons: a tablet passes antiTheftGauge as the
        // drawer style, a phone passes null.
        antiTheftButton.setGaugeConfiguration(antiTheftGauge, DeviceUtils.isTablet(this.getActivity()) ? (GaugeConfigurations.DrawerStyle) antiTheftGauge : null, Gauge.GaugeSize.eSmall);
        setupButton(antiTheftButton, R.string.remote_management, new AntiTheftClickListener(this));
    }

    @Override
    public boolean handleBackPressed(final boolean isFinishing) {
        boolean isHandled = false;
        if (appWallVisible) {
            hideAppWall();
        }
        Fragment fragmentOnTop = null;
        final FragmentManager fm = this.getActivity().getSupportFragmentManager();
        try {
            fragmentOnTop = fm.findFragmentByTag(fm.getBackStackEntryAt(1).getName());
        } catch (Exception e) {
            Logger.error("Cannot acquire Fragment on top of the current");
        }
        if (fragmentOnTop == null || isFinishing) {
            isHandled = super.handleBackPressed(isFinishing);
        } else {
            if (isStopScanState()) {
                final FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    final Context context = activity.getApplicationContext();
                    if (context != null) {
                        ToolkitService.sendMessage(context, MessageRouter.ID, 14, null);
                        Toast.makeText(context, R.string.scan_in_background_toast_message, Toast.LENGTH_LONG).show();
                    }
                }
            }
            isHandled = super.handleBackPressed(false);
        }
        return isHandled;
    }

    @Override
    public String getFragmentName() {
        // The same string tags dialogs, the results navigator and drawer intent routing.
        return "AntivirusMainScreenFragment";
    }

    public void setupProtectionButton(View view) {
        protectionButton = view.findViewById(R.id.protection);
        protectionButton.setGaugeConfiguration(protectionGauge, DeviceUtils.isTablet(this.getActivity()) ? (GaugeConfigurations.DrawerStyle) protectionGauge : null, Gauge.GaugeSize.eSmall);
        setupButton(protectionButton, R.string.protection, new ProtectionClickListener(this));
    }

    /**
     * Starts a scan only when the arguments carry "avmsStartScan", onboarding was not launched and
     * the database is ready. The flag is not removed here, since startScanIfNeeded consumes it.
     * The origin string is forwarded to startScanFromScreen.
     */
    public boolean restoreAvmsScan(Bundle args) {
        Logger.trace();
        boolean restored = false;
        if (args != null && args.getBoolean("avmsStartScan", false) && !onboardingShown) {
            restored = ensureDatabaseReady();
        }

        String origScreen = null;
        if (args != null) {
            origScreen = args.getString("avmsScanOrig");
        }
        Logger.debug("re-scan :" + restored);
        if (restored) {
            // true makes any app wall appear through the 3 s delay instead of at once.
            maybeShowAds(true);
            scanRunningView.start(true);
            startScanFromScreen(origScreen);
        }

        return restored;
    }

    @Override
    public String getRootTag() {
        return "I am the root!";
    }

    @Override
    public void onRestore(Bundle args) {
        super.onRestore(args);
        // Passes true, so the running view is started in its landscape form.
        resumeScanUi(true);
    }

    /**
     * The battery receiver and the handler are created only once and kept across pauses;
     * registerReceivers needs both to exist.
     */
    public void setupPerformanceButton(View view) {
        performanceButton = view.findViewById(R.id.performance);
        performanceButton.setGaugeConfiguration(performanceGauge, DeviceUtils.isTablet(this.getActivity()) ? (DashboardView.DashboardViewConfiguration) performanceGauge : null, Gauge.GaugeSize.eSmall);
        setupButton(performanceButton, R.string.performance, new PerformanceClickListener(this));
        if (batteryReceiver == null)
            batteryReceiver = new BatteryStateReceiver(0);
        if (performanceHandler == null)
            performanceHandler = new PerformanceUpdateHandler(this);
    }

    @Override
    public int getTitleResId() {
        final License licenseInfo = LicenseManager.getLicense();
        final int titleResId;
        if (licenseInfo == null) {
            titleResId = getAppNameForFree(false);
        } else {
            if (licenseInfo.isFree()) {
                titleResId = getAppNameForFree(licenseInfo.isBeta());
            } else {
                titleResId = getAppNameForLicense();
            }
        }
        return titleResId;
    }

    @Override
    public boolean handleScanUpdate(Bundle args) {
        boolean isHandled = super.handleScanUpdate(args);
        if (!isHandled)
            return false;

        if (this.scanWasRunning == true) {
            this.scanWasRunning = false;
        }

        final ScanType scanType = (ScanType) args.getSerializable("ScanType");
        if (scanType == null) {
            Logger.error("Intent arrive without ScanType extra. Unable to proceed with update");
            return false;
        }

        switch (scanType) {
        case LONG:
            // Passes false to the running view's start, unlike onRestore and startScanUi.
            resumeScanUi(false);
            scanRunningView.showProgress(args, scanCompleteCallback);
            if (MainButtonState.STOP_SCAN != mainButtonState) {
                mainButtonState = MainButtonState.STOP_SCAN;
                mainButton.setText(mainButtonState.getLabelResId());
            }
            break;
        }
        return true;
    }

    @Override
    protected String getScreenId() {
        return "main";
    }

    @Override
    protected int getMenuResId() {
        return R.id.mainMenu;
    }

    /**
     * The dialog has only an OK button and is tagged with this fragment's name.
     */
    public void showNoDatabaseDialog() {
        final AlertDialogFragment alertDialog = new AlertDialogFragment();
        final String fragmentId = "AntivirusMainScreenFragment";
        alertDialog.setCallerTag(fragmentId);
        alertDialog.setTitle(R.string.manual_scan_no_db_dialog_title);
        alertDialog.setMessage(getResources().getString(R.string.manual_scan_no_db_dialog_body));
        alertDialog.setPositiveButton(R.string.ok);
        this.showDialog(alertDialog);
    }

    /**
     * The idle animation is stopped first, because the tap changes or ends the idle state. For
     * SCAN_NOW, the analytics event and maybeShowAds run even when the database check fails and no
     * scan starts.
     */
    public void onMainButtonClicked() {
        this.stopIdleAnimation();
        switch (this.mainButtonState) {

        case SCAN_NOW:
            final boolean dbReady = this.ensureDatabaseReady();
            if(dbReady) {
                this.startScanFromScreen(ScanSource.LandingScreen.getId());
            }
            Analytics.trackEvent(this.getActivity(), "category_app_landing", "action_scan_now", null, 0);
            maybeShowAds(false);
            break;
        case VIEW_RESULTS:
            this.showScanResults();
            Analytics.trackEvent(this.getActivity(), "category_app_landing", "action_view_scan_results", null, 0);
            break;
        case STOP_SCAN:
            this.stopScan();
            Analytics.trackEvent(this.getActivity(), "category_app_landing", "action_stop_scan", null, 0);
            break;
        }
    }

    @Override
    public void onActivityCreated(Bundle args) {
        // A saved bundle is present only on recreation, which is when the main button state needs
        // restoring.
        super.onActivityCreated(args);
        if (args != null) {
            restoreMainButtonState(args);
        }

        showZenInviteIfNeeded();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED) {
                getActivity().finish();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentActivity activity = this.getActivity();
        // Must exist before handleNotificationExtras, onCreateView and onResume use it.
        protectionPrefs = new ProtectionPreferences(activity);
        this.setHasOptionsMenu(true);
        // deciding whether or not to launch the onboarding
        final AppPreferences appPrefs = new AppPreferences(activity.getApplicationContext());
        // The first launch starts onboarding for a result through the activity; any failure is
        // only logged, and onboardingShown stays false.
        if (appPrefs.isFirstLaunch()) {
            try {
                final Intent onboarding = new Intent(activity, OnboardingActivity.class);
                activity.startActivityForResult(onboarding, 1);
                onboardingShown = true;
            } catch (Exception e) {
                Logger.error(e);
            }
        } else { // Onboarding flow was skipped
            LicenseRegistrar licenseRegistrar = new LicenseRegistrar(activity);
            if (!licenseRegistrar.isRegistered()) {
                // Without onboarding, the license is registered here if it is not registered yet.
                licenseRegistrar.register();
            }
        }

        final Bundle notificationExtras = this.getArguments();
        // The fragment's arguments serve as the notification extras.
        this.handleNotificationExtras(notificationExtras);

        if (this.checkStorageThresholdCrossed()) {
            // Reported only when free storage crossed the 5% mark since the last stored reading.
            ZenEventReporter.report(activity.getApplicationContext(), "StorageLimitPassed");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        final FragmentActivity activity = this.getActivity();

        if (activity != null) {
            activity.getMenuInflater().inflate(R.menu.main, menu);
            this.updateMenuItems(menu, activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = null;

        if (container != null) {
            layout = inflater.inflate(R.layout.app_landing, container, false);
            if (layout == null) {
                Logger.warn("App landing couldn't be inflated. Aborting");
            } else {

                // Handle main screen
                scanIdleLayout = layout.findViewById(R.id.scan_idle_layout);
                statusImage = layout.findViewById(R.id.status_image);
                statusImage.setOnClickListener(new StatusImageClickListener(this));
                mainButton = layout.findViewById(R.id.btn_scan);
                mainButton.setOnClickListener(new ScanButtonClickListener(this));

                // AppWall main screen banner
                appWallBanner = layout.findViewById(R.id.relativeLayoutAppWallBanner);
                appWallCancelButton = appWallBanner.findViewById(R.id.imageViewCancelAppWall);
                // The banner starts hidden; showAppWall reveals it.
                appWallBanner.setVisibility(View.GONE);
                appWallBanner.setOnClickListener(new AppWallBannerClickListener(this));
                if (savedInstanceState != null) {
                    appWallBannerWanted = savedInstanceState.getBoolean("BANNER_STATE", false);
                }
                // Ads are requested at view creation, so they may be ready before the first tap.
                requestNativeAds();
                appWallCancelButton.setOnClickListener(new AppWallCancelClickListener(this));

                // Handle "Protect another phone" button
                this.protectAnotherDeviceView = layout.findViewById(R.id.protect_another_device);
                this.protectAnotherDeviceView.setOnClickListener(new ProtectAnotherDeviceClickListener(this));

                // Scan running screen
                this.scanRunningView = layout.findViewById(R.id.scanIsRunningLayout);
                this.scanRunningView.setOnCancelByUserListener(new ScanCancelByUserListener(this));

                // Scan results
                this.scanResultsText = layout.findViewById(R.id.scanResultsTextView);

                // The gauge configurations must exist before the setup methods below, which pass
                // them to the buttons.
                protectionGauge = DeviceUtils.isTablet(this.getActivity()) ? new TabletProtectionGaugeConfiguration(this.getActivity()) : new ProtectionGaugeConfiguration(this.getActivity());
                performanceGauge = DeviceUtils.isTablet(this.getActivity()) ? new TabletPerformanceGaugeConfiguration(this.getActivity()) : new PerformanceGaugeConfiguration(this.getActivity());
                antiTheftGauge = DeviceUtils.isTablet(this.getActivity()) ? new AntiTheftDashboardConfiguration(this.getActivity()) : new AntiTheftGaugeConfiguration(this.getActivity());
                privacyGauge = DeviceUtils.isTablet(this.getActivity()) ? new TabletPrivacyGaugeConfiguration(this.getActivity()) : new PrivacyGaugeConfiguration(this.getActivity());

                this.setupProtectionButton(layout);
                this.setupPerformanceButton(layout);
                this.setupAntiTheftButton(layout);
                this.setupPrivacyButton(layout);

                // Lets the first resumeScanUi after view creation switch to the running layout.
                this.pendingScanUi = true;

                viewCreated = true;

                this.addLayoutListener(layout);
            }
        }

        return layout;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        final int itemId = item.getItemId();
        // Each known item sets handled to true; anything else goes to the superclass.
        if (itemId == R.id.menuFollowUs) {
            this.openFollowUs();
            handled = true;
        } else if (itemId == R.id.menuUpgrade) {
            this.openUpgrade();
            handled = true;
        } else if (itemId == R.id.menuSubscribe) {
            this.openSubscribe();
            handled = true;
        } else if (itemId == R.id.menuLicense) {
            this.openLicense();
            handled = true;
        } else if (itemId == R.id.menuHelp) {
            this.openHelp();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onPause() {
        this.stopIdleAnimation();
        this.unregisterReceivers();
        try {
            this.runWithService(new ServiceCallbackRemover(this));
        } catch (FragmentNotAttachedException e) {
            Logger.warn("Couldn't get service binder. Activity not attached or Binder not connected. Thus removing callback is redundant");
        }
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        this.updateMenuItems(menu, this.getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        this.browserAvailable = TabletUtils.isBrowserAvailable(this.getActivity());
        // The flag is set inside the lock, so code that also synchronises on resumeLock sees a
        // consistent value.
        synchronized (resumeLock) {
            resumed.set(true);
        }
        Logger.trace();

        if (MainButtonState.STOP_SCAN.equals(mainButtonState)) { // re-enable if needed
            scanWasRunning = true;
        }
        // Both are reset on every resume, so the next scan update or restoreScanState runs its
        // one-time steps again.
        pendingScanUi = true;
        scanStarted = false;
        refreshScanStatus();
        performanceButton.refreshGauge();
        antiTheftButton.refreshGauge();
        privacyButton.refreshGauge();

        final Bundle arguments = this.getArguments();
        // This local scanStarted shadows the field; it only reports whether a scan was started
        // from the arguments.
        final boolean scanStarted = restoreAvmsScan(arguments);
        this.registerReceivers();
        if (!scanStarted)
            this.startIdleAnimation();
        if (this.scanWasRunning)
            this.startScanUi();

        this.registerScanCallback();

        final boolean isProtectAnotherDeviceEnabledInProperties = UiPreferences.getPrefs(this.getActivity()).getBoolean("main_show_protect_another_device", true);
        final boolean isProtectAnotherDevicePurchased = ZenUtils.isAnotherDeviceProtected(this.getActivity());

        // The link is shown only when Zen is available, another device is not already protected,
        // and the "main_show_protect_another_device" preference is on, which is the default.
        if(ComponentUtils.isZenAvailable(this.getActivity().getApplicationContext()) && !isProtectAnotherDevicePurchased && isProtectAnotherDeviceEnabledInProperties) {
            this.protectAnotherDeviceView.setVisibility(View.VISIBLE);
        } else{
            this.protectAnotherDeviceView.setVisibility(View.GONE);
        }

        // The upgrade label comes from "extra_analytics_from" when present; otherwise it is
        // "Notification_" plus the campaign id, or the current OCM campaign id. For example,
        // campaign 42 gives "Notification_42". The keys are removed so the flow runs only once.
        if (arguments != null && arguments.getBoolean("UPGRADE_EXTRA", false)) {
            arguments.remove("UPGRADE_EXTRA");
            if (arguments.containsKey("extra_analytics_from")) {
                String actionName = arguments.getString("extra_analytics_from");
                arguments.remove("extra_analytics_from");
                startUpgrade(actionName);
            } else {
                OcmCampaign campaign = (OcmCampaign) arguments.getSerializable("campaign");
                int campaignId = campaign != null ? campaign.id : OcmManager.getCurrentCampaignId(getActivity());
                startUpgrade("Notification_" + String.valueOf(campaignId));
            }
        }
        // The campaign is marked displayed and consumed before the purchase starts. The label is
        // "OverlayID_42" for campaign 42, or "r_notif_OverlayID_42" when the target type is
        // R_NOTIFICATION.
        if (arguments != null && arguments.containsKey("dir_bil_camp_id")) {
            int campaignId = arguments.getInt("dir_bil_camp_id");
            arguments.remove("dir_bil_camp_id");
            OcmManager.markDisplayed(getActivity().getApplicationContext(), campaignId);
            OcmManager.markConsumed(getActivity().getApplicationContext(), campaignId);
            boolean isRNotification = OcmCampaign.TargetType.R_NOTIFICATION.getValue().equals(arguments.getString("TARGET_TYPE"));
            String prefix = isRNotification ? "r_notif_" : "";
            BillingIntegration.startPurchase((prefix + "OverlayID_" + campaignId), false, getFragmentManager(), getActivity(), true);
        }
        // Relies on the hosting activity being a BaseActivity.
        DrawerIntentRouter.handleIntent((BaseActivity) this.getActivity(), this.getActivity().getIntent(), R.string.app_name_free, R.string.app_name_pro, "AntivirusMainScreenFragment");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "BANNER_STATE", which onCreateView reads back into appWallBannerWanted.
        outState.putBoolean("BANNER_STATE", appWallVisible);
    }


    /**
     * Hides the app wall, marks the scan as stopped by the user, records the landing screen as the
     * cancel source, and passes a LONG request to startScan. Afterwards, a non-zero last threat
     * count clears the first-launch flag, and a clean count with no completed first scan restarts
     * the idle animation.
     */
    public void stopScan() {
        if (appWallVisible) {
            hideAppWall();
        }
        scanStopped = true;
        this.protectionPrefs.setManualScreenCancelName(ScanSource.LandingScreen.getId());
        startScan(ScanType.LONG);
        final boolean firstScanCompleted = protectionPrefs.isFirstScanCompleted();
        final long lastScanThreatCount = protectionPrefs.getFullScanLastThreatCount();
        if (lastScanThreatCount != 0) {
            final AppPreferences prefs = new AppPreferences(this.getActivity().getApplicationContext());
            prefs.setFirstLaunch(false);
        } else {
            if (!firstScanCompleted) {
                startIdleAnimation();
            }
        }
    }


    /**
     * Needs batteryReceiver and performanceHandler from setupPerformanceButton. A new anti-theft
     * receiver is created on each call, and unregisterReceivers releases it.
     */
    public void registerReceivers() {
        Logger.trace();

        batteryReceiver.setHandler(performanceHandler);
        this.getActivity().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        IntentFilter filter = new IntentFilter("antitheft_registration_ended");
        antiTheftReceiver = new AntiTheftRegistrationReceiver(this);
        this.getActivity().registerReceiver(antiTheftReceiver, filter);

        LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(remoteScanReceiver, new IntentFilter("remote_action_scan"));
    }

    /**
     * Each step is guarded on its own, so a failed unregistration does not skip the rest. The
     * anti-theft receiver is dropped, while the battery receiver is kept for reuse with its
     * handler detached.
     */
    public void unregisterReceivers() {
        Logger.trace();

        try {
            if (antiTheftReceiver != null) {
                this.getActivity().unregisterReceiver(antiTheftReceiver);
                antiTheftReceiver = null;
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        try {
            if (batteryReceiver != null) {
                this.getActivity().unregisterReceiver(batteryReceiver);
                batteryReceiver.setHandler(null);
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(remoteScanReceiver);
    }

    @Override
    public void onSubscriptionEnded() {
        // A subscription ending starts the upgrade flow labelled "sub_end".
        startUpgrade("sub_end");
    }

    @Override
    public void onInviteAccepted() {
        final FragmentActivity activity = this.getActivity();

        if (activity != null) {
            BaseActivity.launchedFromInvitation = true;

            final Intent intent = new Intent(activity, DrawerActivity.class);
            intent.putExtra("fragment_type", DrawerActivity.Screen.JOIN);
            intent.putExtra("auto_accept_zen_invite_code", true);
            activity.startActivity(intent);
        }
    }


    /**
     * Each state carries the label resource that handleScanUpdate shows when it switches the
     * button; updateMainButton uses the same texts for SCAN_NOW and VIEW_RESULTS.
     */
    private enum MainButtonState {
        SCAN_NOW(R.string.protection_scan_now),
        VIEW_RESULTS(R.string.app_landing_view_scan_results),
        STOP_SCAN(R.string.scan_button_cancle);

        private MainButtonState(final int labelResId) {
            this.labelResId = labelResId;
        }

        private int getLabelResId() {
            return labelResId;
        }

        private final int labelResId;
    }

    /**
     * NON means no first scan has completed yet, CLEAN means it has and no threats remain, and
     * THREAT means threats or risks are shown.
     */
    private enum ScanResultState {
        NON,
        CLEAN,
        THREAT
    }

    /**
     * Refreshes the performance gauge.
     */
    private static class PerformanceUpdateHandler extends Handler {
        /**
         * The weak reference keeps the handler from holding the fragment alive.
         */
        private final WeakReference<AppLandingFragment> appLandingRef;

        PerformanceUpdateHandler(final AppLandingFragment appLandingFragment) {
                this.appLandingRef = new WeakReference<AppLandingFragment>(appLandingFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            try{
                // Only messages with a non-null obj trigger a refresh; any exception, such as an
                // unbound button, is logged at debug level.
                if(msg.obj != null && this.appLandingRef.get() != null) {
                    this.appLandingRef.get().performanceButton.refreshGauge();
                }
            } catch(final Exception e) {
                Logger.debug(e.toString());
            }
        }
    }

    /**
     * An inner class, so it reads the enclosing fragment's preferences and button state. The
     * cancelled flag stops a task that was already dispatched before removeCallbacks could drop
     * it.
     */
    class IdleAnimationTask implements Runnable {

        boolean cancelled = false;

        public IdleAnimationTask() { }

        public void cancel() {
            this.cancelled = true;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        AppLandingFragment getLandingFragment() {
            return AppLandingFragment.this;
        }

        @Override
        public void run() {
            final boolean firstScanCompleted = protectionPrefs.isFirstScanCompleted();
            final long lastScanThreatCount = protectionPrefs.getFullScanLastThreatCount();
            // The conditions are read again because the 3 s delay may have seen a scan start or
            // complete; the UI work is passed to the activity's UI thread only while the fragment
            // is attached.
            if (!this.cancelled && (lastScanThreatCount == 0) && !firstScanCompleted) {
                if (!isStopScanState() && (getActivity() != null)) {
                    getActivity().runOnUiThread(new IdleAnimationUiRunnable(this));
                }
            }
        }
    }
}
