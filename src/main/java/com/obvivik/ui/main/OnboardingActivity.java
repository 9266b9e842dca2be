package com.obvivik.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvivik.lib.R;
import com.obvivik.ui.AntivirusLandingActivity;
import com.obvivik.ui.onboarding.OnboardingFlowProvider;
import com.ixvozo.ui.general.AppPreferences;
import com.ixvozo.ui.general.drawer.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * First run: the welcome page with the terms, then the pages the onboarding flow adds. Accept on the last page
 * stores that onboarding is done and goes on to the landing screen.
 */
public class OnboardingActivity extends BaseActivity implements View.OnClickListener {

    private final List<String> pages = new ArrayList<>();
    private int page;

    @Override
    protected int getLayoutResId() {
        return R.layout.onboarding_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pages.add("Welcome");
        pages.addAll(new OnboardingFlowProvider(this).getOnboardingFlow());
        page = savedInstanceState == null ? 0 : savedInstanceState.getInt("page");
        findViewById(R.id.onboarding_accept).setOnClickListener(this);
        showPage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page", page);
    }

    private void showPage() {
        WelcomeFragment fragment = WelcomeFragment.newInstance(pages.get(page), page);
        getSupportFragmentManager().beginTransaction().replace(R.id.middle_part, fragment).commitNow();
        fragment.onShown();
    }

    @Override
    public void onClick(View v) {
        if (++page < pages.size()) {
            showPage();
            return;
        }
        new AppPreferences(getApplicationContext()).setFirstLaunch(false);
        setResult(Activity.RESULT_OK);
        startActivity(new Intent(this, AntivirusLandingActivity.class));
        finish();
    }
}
