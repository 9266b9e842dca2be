package com.obvivik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obvivik.permissions.PermissionBaseActivity;
import com.obvivik.ui.fragments.ScanFragment;
import com.obvivik.ui.main.AppLandingFragment;
import com.zenrilio.ui.AntiTheftFragment;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.exception.NavigationException;
import com.ixvozo.ui.general.fragment.FragmentNavigator;

import java.util.ArrayList;

/**
 * The main screen: the landing screen is its root. A navigation chain ("CHAIN_NAVIGATION_KEY", fragment class
 * names, "MAIN_FRAGMENT_PLACEHOLDER" for the landing screen) puts its screens above it in order, so that back
 * walks the chain down to the landing screen; "screen_to_go" opens one more screen on top.
 */
public class AntivirusLandingActivity extends PermissionBaseActivity {

    public enum LandingScreen {
        Billing("billing"),
        Antitheft("antitheft");

        private final String key;

        LandingScreen(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showScreens(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showScreens(intent);
    }

    private void showScreens(Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        String screenToGo = extras.getString("screen_to_go");
        if (LandingScreen.Billing.getKey().equals(screenToGo)) {
            // The landing screen starts the purchase flow for an upgrade extra, under the given origin.
            extras.putBoolean("UPGRADE_EXTRA", true);
            extras.putString("extra_analytics_from", extras.getString("screen_to_go_args"));
        }
        FragmentManager manager = getSupportFragmentManager();
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        AppLandingFragment landing = new AppLandingFragment();
        landing.getArguments().putAll(extras);
        manager.beginTransaction().replace(getContainerId(), landing, landing.getFragmentName()).commitNow();

        ArrayList<String> chain = extras.getStringArrayList("CHAIN_NAVIGATION_KEY");
        if (chain != null) {
            for (String name : chain) {
                if (!"MAIN_FRAGMENT_PLACEHOLDER".equals(name) && !AppLandingFragment.class.getName().equals(name)) {
                    open(Fragment.instantiate(this, name, extras));
                }
            }
        }
        if (LandingScreen.Antitheft.getKey().equals(screenToGo)) {
            open(new AntiTheftFragment());
        }
    }

    /** Opens the screen as the screens open each other, under its own back-stack tag (a PIN flow's Done pops to it). */
    private void open(Fragment fragment) {
        try {
            new FragmentNavigator(getSupportFragmentManager().findFragmentById(getContainerId())).navigateTo(fragment);
        } catch (NavigationException e) {
            Logger.error(e);
        }
    }

    private int getContainerId() {
        return getContentView().getId();
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment top = manager.findFragmentById(getContainerId());
        if (top instanceof ScanFragment && ((ScanFragment) top).handleBackPressed(manager.getBackStackEntryCount() == 0)) {
            return;
        }
        super.onBackPressed();
    }
}
