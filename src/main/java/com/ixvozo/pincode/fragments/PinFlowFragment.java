/*
 * Base for each screen in a PIN flow. It carries two values from screen to screen in the fragment
 * arguments: the entry tag and an optional done factory. navigateTo copies both into the next
 * fragment before navigating, and onCreate reads them back, so they survive recreation from saved
 * arguments. finishFlow uses them to leave the flow.
 */
package com.ixvozo.pincode.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.ixvozo.pincode.FragmentFactory;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.exception.NavigationException;
import com.ixvozo.ui.general.fragment.MenuHostFragment;

abstract public class PinFlowFragment extends MenuHostFragment{

	private FragmentFactory doneFactory;
	protected String entryTag;

	protected void navigateTo(PinFlowFragment nextFragment) {
		// The first screen has no tag in its arguments, so onCreate gives it its own tag, and
		// every later screen inherits that same tag.
		nextFragment.getFlowArgs().putString(ARG_FLOW_ENTRY_TAG, entryTag);
		if (doneFactory != null)
		{
			nextFragment.setDoneFactory(doneFactory);
		}
		try {
			navigate(nextFragment);
		} catch (NavigationException e) {
			Logger.error(e);
		}
	}

	public void setDoneFactory(FragmentFactory doneFactory) {
		this.doneFactory = doneFactory;
		// The factory is also stored in the arguments so onCreate can restore it, which is why it
		// goes in through putSerializable.
		getFlowArgs().putSerializable(ARG_FLOW_DONE_FRAGMENT_FACTORY, doneFactory);
	}

	static final String ARG_FLOW_ENTRY_TAG = "EXTRA_FLOW_ENTRY_TAG";
	static final String ARG_FLOW_DONE_FRAGMENT_FACTORY = "EXTRA_FLOW_DONE_FRAGMENT_FACTORY";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		entryTag = getFlowArgs().getString(ARG_FLOW_ENTRY_TAG);
		if (TextUtils.isEmpty(entryTag)) {
			entryTag = getFragmentTag();
		}
		doneFactory = (FragmentFactory) getFlowArgs().getSerializable(ARG_FLOW_DONE_FRAGMENT_FACTORY);
	}

	protected Bundle getFlowArgs() {
		Bundle args = getArguments();
		if (args == null)
		{
			args = new Bundle();
			setArguments(args);
		}
		return args;
	}

	protected void finishFlow() {
		if (doneFactory != null) {
			try {
				navigate(doneFactory.createFragment(getActivity()));
			} catch (NavigationException e) {
				Logger.error(e);
			}
		}else if (entryTag != null) {
			// back to the fragment that started the flow
			getFragmentManager().popBackStack(entryTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}
}
