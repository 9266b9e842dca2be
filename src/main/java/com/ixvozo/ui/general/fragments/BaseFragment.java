package com.ixvozo.ui.general.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A page of a pager flow; its title doubles as its screen name.
 */
public class BaseFragment extends Fragment {

	private static final String ARG_TITLE = "fragment_title";
	private static final String ARG_POSITION = "drawer_position";

	protected String screenName;

	public static Bundle createArguments(String title, int drawerPosition) {
		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		args.putInt(ARG_POSITION, drawerPosition);
		return args;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenName = getArguments() != null ? getArguments().getString(ARG_TITLE) : getClass().getSimpleName();
	}

	/** Called when the page becomes the visible one. */
	public void onShown() {
	}
}
