package com.obvivik.ui.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvozo.ui.general.fragment.MenuHostFragment;
import com.obvivik.res.R;
import com.obvivik.ui.uninstall.UninstallActivity;

/**
 * The help screen: what the app does, and how to remove it.
 */
public class HelpFragment extends MenuHostFragment implements View.OnClickListener {

	@Override
	public int getTitleResId() {
		return R.string.help_title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.help_fragment, container, false);
		view.findViewById(R.id.help_uninstall).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(getActivity(), UninstallActivity.class));
	}
}
