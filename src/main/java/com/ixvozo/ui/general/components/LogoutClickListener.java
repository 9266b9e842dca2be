/*
 * Forwards clicks whose view id is buttonLogOut to the fragment's logout with its current
 * activity; other views are ignored.
 */
package com.ixvozo.ui.general.components;

import android.app.Activity;
import android.view.View;

import com.ixvozo.ui.general.R;

class LogoutClickListener implements View.OnClickListener {

	final ManageDevicesFragment fragment;

	LogoutClickListener(ManageDevicesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonLogOut) {
			Activity activity = fragment.getActivity();
			fragment.logout(activity);
		}
	}


}
