/*
 * Final screen of the create-PIN flow. Its Done button ends the flow through finishFlow, which
 * opens the done factory's fragment or pops back to the flow's entry.
 */
package com.ixvozo.pincode.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvozo.pincode.Resources2.Ids;
import com.ixvozo.pincode.Resources2.Layouts;
import com.ixvozo.pincode.Resources2.Strings;

public class PinCongratsFragment extends PinFlowFragment implements View.OnClickListener {

	@Override
	public String getFragmentTag() {
		return "PinCodeCongratsScreen";
	}
	
	@Override
	protected String getBackStackTag() {
		// Gives the flow's entry tag, as passed along by navigateTo, as this screen's back-stack
		// tag.
		return entryTag;
	}
	
	@Override
	public int getTitleRes() {
		return Strings.create_pin_fragment_title;
	}

	@Override
	public boolean isModal() {
		return true;
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view are ignored.
		if (v.getId() == Ids.buttonDone) {
			finishFlow();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contents = inflater.inflate(Layouts.pin_congrats, container, false);
		findView(contents, Ids.buttonDone).setOnClickListener(this);
		return contents;
	}
	@Override
	public int getMenuMode() {
		return 1;
	}
}
