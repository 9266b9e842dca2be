/*
 * Acts as a pass-through entry screen. On creation it registers the rate-us prompts, reports an
 * app launch, then starts the onboarding or the landing activity with its own extras and finishes
 * itself. AppPreferences decides the target, and the same choice is used for the intents that the
 * rate-us prompts launch.
 */
package com.obvivik.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.zenrilio.ui.AntiTheftFragment;
import com.obvivik.lib.R;
import com.obvivik.ui.AntivirusLandingActivity;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.AppPreferences;
import com.ixvozo.ui.general.drawer.DrawerActivity;
import com.ixvozo.ui.general.rateus.RateUsManager;

import java.util.ArrayList;

public class AntivirusMainScreen extends DrawerActivity {

    /**
     * Never returns null: when the intent or its extras are missing, an empty Bundle is returned,
     * so putExtras below always receives a value.
     */
    private Bundle getIntentExtras() {
        return (getIntent() != null && getIntent().getExtras() != null) ? getIntent().getExtras() : new Bundle();
    }

    public static Class<?> getLaunchActivity(Context context) {
        return new AppPreferences(context).shouldShowOnboarding() ? OnboardingActivity.class : AntivirusLandingActivity.class;
    }

    private void launchAndFinish(Class<?> launchClass) {
        try {
            Intent intent = new Intent(this, launchClass);
            intent.putExtras(getIntentExtras());

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The source is copied explicitly and result code 200 is set for the caller only
                // when the incoming source is activation_tcl.
                if ("activation_tcl".equals(extras.getString("source"))) {
                    intent.putExtra("source", extras.getString("source"));
                    setResult(200);
                }
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Registers the rate us prompts together with the intents they launch.
     * @param context context
     */
    public static void scheduleRateUsPrompts(Context context) {
        // The application context is not an activity, so the intents carry FLAG_ACTIVITY_NEW_TASK,
        // and CLEAR_TASK makes the launched activity the root of a fresh task.
        context = context.getApplicationContext();

        Intent goToAntiTheftIntent = new Intent(context, getLaunchActivity(context));
        goToAntiTheftIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The chain holds a main-fragment placeholder first and AntiTheftFragment's class name
        // second, stored under CHAIN_NAVIGATION_KEY.
        ArrayList<String> backNavigationChain = new ArrayList<String>();
        backNavigationChain.add("MAIN_FRAGMENT_PLACEHOLDER");
        backNavigationChain.add(AntiTheftFragment.class.getName());
        goToAntiTheftIntent.putExtra("CHAIN_NAVIGATION_KEY", backNavigationChain);

        Intent goToAppLandingIntent = new Intent(context, getLaunchActivity(context));
        goToAppLandingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Here we set up rate us related prompts:
        RateUsManager.getInstance(context)
                .registerPrompt(R.string.rate_us_key_anti_theft_unlocked, goToAntiTheftIntent, null)
                .registerPrompt(R.string.rate_us_key_uninstall_infected_app, goToAppLandingIntent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this call comes
        // before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        scheduleRateUsPrompts(this);

        // Report app launch to rate us.
        RateUsManager.getInstance(this).reportEvent("app_launch");

        launchAndFinish(getLaunchActivity(getApplicationContext()));
    }
}
