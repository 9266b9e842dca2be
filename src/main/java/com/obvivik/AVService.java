/*
 * Android service that sets up the antivirus app's background features by overriding the setup
 * hooks of ToolkitService. It creates a daily request manager, registers a long list of
 * components, builds a scan registry with a message router, and adds the GCM-driven services.
 * initComponents registers some components before calling super.initComponents and looks up
 * component 24000 as a GcmController only after that call returns. initServices creates the
 * registry and router first and only then registers the GCM services, which receive that registry.
 * Bound clients reach scan state through ScanBinder, whose callbacks live in the registry and are
 * at once sent the router's last message for each scan type.
 */
package com.obvivik;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.zenrilio.AntiTheftComponent;
import com.obvivik.applocker.AppLockerComponent;
import com.obvivik.callmessagefilter.callblocker.CallBlockerService;
import com.obvivik.core.apploader.AppLoaderService;
import com.obvivik.core.identity.uid.provider.impl.AvUidProvider;
import com.obvivik.core.requests.DailyRequestManager;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.core.scanners.ScanType;
import com.obvivik.core.scanners.messages.MessageFilterService;
import com.obvivik.core.urlfilter.UrlFilterService;
import com.obvivik.errors.ErrorHandler;
import com.obvivik.license.LicenseChangeService;
import com.obvivik.marketing.MarketingServiceFactory;
import com.obvivik.overlay.OverlayActionHandler;
import com.obvivik.preactivation.PreActivationFeature;
import com.obvivik.res.R;
import com.obvivik.scanstatus.MessageRouter;
import com.obvivik.scanstatus.ScanRegistry;
import com.obvivik.tuneup.TuneUpFixChecker;
import com.obvivik.ui.AntivirusLandingActivity;
import com.obvivik.ui.uninstall.UninstallReminderService;
import com.obvivik.ui.urlFilter.UrlWarningActivity;
import com.obvivik.update.UpdateService;
import com.obvivik.widget.AvWidgetController;
import com.obvivik.zen.AVZENReportBuilder;
import com.obvivik.zen.RemoteActionHandler;
import com.obvivik.zen.ZenShareProvider;
import com.ixvozo.billing.app.BillingComponent;
import com.ixvozo.pincode.recovery.PinRecoveryModule;
import com.ixvozo.toolkit.ServiceBinder;
import com.ixvozo.toolkit.ServiceHost;
import com.ixvozo.toolkit.StreamUtils;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.abtest.AbTestingService;
import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.config.ServiceConfig;
import com.ixvozo.toolkit.gcm.GcmController;
import com.ixvozo.toolkit.license.License;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.toolkit.uid.UidProvider;
import com.ixvozo.toolkit.zen.ZenService;
import com.ixvozo.ui.ads.facebooknative.FacebookConfigStore;
import com.ixvozo.ui.general.ActivationManager;
import com.ixvozo.ui.general.feedback.FeedbackService;
import com.ixvozo.ui.general.rateus.RateUsService;
import com.ixvozo.ui.license.notification.LicenseNotificationBuilder;

import java.io.InputStream;
import java.util.concurrent.Callable;

public class AVService extends ToolkitService {

    /**
     * Created in initComponents, so it is null until that hook has run; it is public and has no
     * accessor.
     */
    public ProtectionPreferences protectionPrefs;
    /**
     * Both this and the registry are assigned in initServices; until then ScanBinder calls return
     * early or skip the last-state replay, and onTaskRemoved forwards nothing.
     */
    private MessageRouter messageRouter;
    private ScanRegistry registry;

    /**
     * The manager is stored in the inherited requestManager field before registration;
     * initServices later reads its requestHandler and UrlFilterService is handed it, so both
     * depend on this field being set by then.
     */
    @Override
    protected void initRequestManager(ServiceConfig config) {
        // Create request manager
        License license = LicenseManager.getLicense();

        requestManager = new DailyRequestManager(this, license, config, uidManager);

        registerComponent(requestManager);
    }

    /**
     * Called from initServices after registry is assigned, so RemoteActionHandler is built with a
     * non-null registry; all three share the one controller, and ZenService and
     * RemoteActionHandler each get their own AVZENReportBuilder.
     */
    protected void registerGcmServices(GcmController gmc) {
        registerComponent(new ZenService(getApplicationContext(), new AVZENReportBuilder(), new ZenShareProvider(), gmc, this.appOptions));
        registerComponent(new AbTestingService(getApplicationContext(), "YOUR_AB_TEST_APP_KEY", "4001", AbTestingService.Category.Protection));
        registerComponent(new RemoteActionHandler(this, registry, gmc, new AVZENReportBuilder()));
    }

    /**
     * Components registered before super.initComponents are added before the base setup runs;
     * everything after it, starting with UpdateService, is registered once the base method has
     * returned, which is also where component 24000 is looked up.
     */
    @Override
    protected void initComponents(License license, ServiceConfig config) {
        // The marketing factory is kept in serviceFactories under key 7000 rather than registered
        // as a component.
        serviceFactories.put(7000, new MarketingServiceFactory(this, license, marketingConfig));
        protectionPrefs = new ProtectionPreferences(this);
        // From KitKat on, automatic SMS scanning is switched off in the preferences each time this
        // setup runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            protectionPrefs.setAutoScanSms(false);
        }

        // Initialize Tune Up fix checker
        registerComponent(new TuneUpFixChecker(this));

        registerComponent(new BillingComponent(this, appOptions));

        //install message filter service
        registerComponent(new MessageFilterService(this));



        // The flag is read once here and the widget controller gets its inverse, so it is passed
        // true only while the activation screen is not visible.
        boolean isActivationScreenVisible = new ActivationManager(getApplicationContext()).isActivationScreenVisible();
        registerComponent(new AvWidgetController(this, eventBus, license, !isActivationScreenVisible));

        super.initComponents(license, config);

        registerComponent(new UpdateService(this, eventBus));

        // AntiTheftComponent receives the controller found under id 24000 after the base setup;
        // initServices repeats the same lookup for the GCM services.
        GcmController gmc = (GcmController) getComponent(24000);
        assert gmc != null;
        registerComponent(new AntiTheftComponent(this, gmc));

        //install error handler
        registerComponent(new ErrorHandler(this));

        //install app locker
        registerComponent(new AppLockerComponent(this, appOptions));

        // The license notification opens AntivirusLandingActivity carrying these extras: the int
        // 100 under NOTIFICATION_EXTRA_TOP and the source tag new_lcs_notif under
        // EXTRA_NOTIFICATION_FROM.
        Bundle latestNewLcsExtras = new Bundle();
        latestNewLcsExtras.putInt("NOTIFICATION_EXTRA_TOP", 100);
        latestNewLcsExtras.putString("EXTRA_NOTIFICATION_FROM", "new_lcs_notif");

        registerComponent(new LicenseNotificationBuilder(this, R.drawable.notification_avg_symbol).setIntent(
                new Intent(getApplicationContext(), AntivirusLandingActivity.class)).setExtras(latestNewLcsExtras).build());

        // Offline whitelist:
        Callable<InputStream> whitelistInputStream = StreamUtils.fromRawResource(getApplicationContext(), R.raw.whitel);
        // Reads the anti-phishing flag from protectionPrefs, so protectionPrefs has to be created above before
        // this line.
        registerComponent(new UrlFilterService(this, whitelistInputStream, UrlWarningActivity.class, eventBus, protectionPrefs.isUrlAntiPhishing(), requestManager));

        //install block calls service
        registerComponent(new CallBlockerService(this));

        //install application loader service
        registerComponent(new AppLoaderService(this));

        //install license change service
        registerComponent(new LicenseChangeService(this));

        // install uninstall reminder service
        registerComponent(new UninstallReminderService());

        registerComponent(new OverlayActionHandler(this, licenseManager));

        //install feedback service
        registerComponent(new FeedbackService(getApplicationContext(), appOptions));
        registerComponent(new RateUsService(this, appOptions));

        // Initialize Pre-activation service
        registerComponent(new PreActivationFeature(this));

        registerComponent(new FacebookConfigStore(this, appOptions));
        
        registerComponent(new PinRecoveryModule(this));

        registerComponent(new PermissionMonitor(this));
    }

    /**
     * Only notification ids 17000 and 25000 count as foreground; any other id, including 38001
     * from PermissionMonitor, returns false.
     */
    @Override
    protected boolean isForegroundId(int notificationId) {
        switch (notificationId) {
            case 17000:
            case 25000:
                return true;

        }
        return false;
    }

    /**
     * Each call returns a new ScanBinder over this service and its appOptions; the binder reads
     * the service's registry and router, so scan callbacks only take effect after initServices.
     */
    @Override
    protected IBinder createBinder() {
        //Return scanning binder
        return new ScanBinder(this, appOptions);
    }

    @Override
    protected UidProvider createUidProvider() {
        return new AvUidProvider(this);
    }

    /**
     * Binder handed to bound clients; as an inner class it reaches the service's registry and
     * messageRouter directly.
     */
    public class ScanBinder extends ServiceBinder {

        /**
         * Constructor of the class ScanBinder
         *
         * @param serviceHost     the host service
         * @param optionsProvider an options provider for this binder
         */
        public ScanBinder(ServiceHost serviceHost, AppOptions optionsProvider) {
            super(serviceHost, optionsProvider);
            Logger.trace();
        }

        /**
         * For each listed type the callback is registered first and then called with the router's
         * last message for that type, so a new listener starts from the current state instead of
         * waiting for the next update. Example: registering for two types makes two synchronous
         * handleMessage calls on the caller's thread. Null varargs or a registry not yet created
         * make the call a no-op, and the message is passed on as getLastMessage returns it.
         */
        public void addScanCallbacks(Handler.Callback callback, ScanType... scanTypes) {
            if ((scanTypes == null) || (registry == null)) return;
            for (ScanType scanType : scanTypes) {
                registry.register(scanType, callback);
                // Send last known scan state to new registered callbacks
                if (messageRouter != null) {
                    Message lastMessage = messageRouter.getLastMessage(scanType);
                    callback.handleMessage(lastMessage);
                }
            }
        }

        /**
         * Counterpart of addScanCallbacks with no replay; it returns early under the same null
         * conditions.
         */
        public void removeScanCallbacks(Handler.Callback callback, ScanType... scanTypes) {
            if ((scanTypes == null) || (registry == null)) return;
            for (ScanType scanType : scanTypes) {
                registry.unregister(scanType, callback);
            }
        }

    }

    /**
     * Base services come first, then the registry, then the router, which needs the registry,
     * requestManager's handler and licenseManager; the router is registered before the GCM
     * services, and registerGcmServices needs the registry already assigned.
     */
    @Override
    protected void initServices() {
        super.initServices();
        // Setup scan registry and message router
        registry = new ScanRegistry();
        messageRouter = new MessageRouter(this, registry, requestManager.requestHandler, licenseManager);

        registerComponent(messageRouter);
        GcmController gmc = (GcmController) getComponent(24000);
        assert gmc != null;
        registerGcmServices(gmc);
    }

    /**
     * Task removal is forwarded to the router only once initServices has created it.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (messageRouter != null) {
            messageRouter.onTaskRemoved(rootIntent);
        }
    }
}
