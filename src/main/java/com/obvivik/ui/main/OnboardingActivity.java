package com.obvivik.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.obvivik.lib.R;
import com.obvivik.ui.AntivirusLandingActivity;
import com.obvivik.ui.onboarding.OnboardingFlowProvider;
import com.ixvozo.ui.general.AppPreferences;
import com.ixvozo.ui.general.customviews.OnboardingView;
import com.ixvozo.ui.general.drawer.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * First run: the welcome page with the terms, then the pages the onboarding flow adds. Accept on the last page
 * stores that onboarding is done and goes on to the landing screen.
 */
public class OnboardingActivity extends BaseActivity implements View.OnClickListener, OnboardingView.OnboardingListener {

    private final List<String> pages = new ArrayList<>();
    private OnboardingView onboardingView;
    private boolean lastPageReached;

    @Override
    protected int getLayoutResId() {
        return R.layout.onboarding_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pages.add("Welcome");
        pages.addAll(new OnboardingFlowProvider(this).getOnboardingFlow());
        onboardingView = findViewById(R.id.middle_part);
        onboardingView.setPages(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                String page = pages.get(position);
                return "ProfeaturesFragment_new".equals(page) ? ProFeaturesFragment.newInstance(page, position)
                        : WelcomeFragment.newInstance(page, position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        }, this);
        findViewById(R.id.onboarding_accept).setOnClickListener(this);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The welcome page is the first one shown.
        if (fragment instanceof WelcomeFragment) {
            ((WelcomeFragment) fragment).onShown();
        }
    }

    @Override
    public void onLastPageReached() {
        lastPageReached = true;
    }

    @Override
    public void onClick(View v) {
        if (!lastPageReached) {
            onboardingView.selectPage(onboardingView.getCurrentPage() + 1);
            return;
        }
        new AppPreferences(getApplicationContext()).setFirstLaunch(false);
        AntivirusMainScreen.scheduleRateUsPrompts(this); // the prompts now open the screens they name
        setResult(Activity.RESULT_OK);
        startActivity(new Intent(this, AntivirusLandingActivity.class));
        finish();
    }
}
