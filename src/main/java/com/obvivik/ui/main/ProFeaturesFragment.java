package com.obvivik.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvozo.ui.general.fragments.BaseFragment;
import com.obvivik.lib.R;

/**
 * The onboarding page "ProfeaturesFragment_new": what the Pro licence brings.
 */
public class ProFeaturesFragment extends BaseFragment {

    public static ProFeaturesFragment newInstance(String fragmentTitle, int drawerPosition) {
        ProFeaturesFragment fragment = new ProFeaturesFragment();
        fragment.setArguments(BaseFragment.createArguments(fragmentTitle, drawerPosition));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pro_features_view, container, false);
    }
}
