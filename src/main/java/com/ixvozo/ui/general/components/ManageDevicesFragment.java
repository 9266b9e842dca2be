/*
 * Screen that shows the logged-in account name and a log-out button. onCreateView inflates the
 * layout and attaches the LogoutClickListener built in the constructor. A click calls logout,
 * which runs a ZenLogoutTask whose LogoutCallback clears the session and navigates back. onResume
 * refreshes the account label each time the fragment resumes.
 */
package com.ixvozo.ui.general.components;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixvozo.toolkit.zen.ZenUtils;
import com.ixvozo.toolkit.zen.api.ZenLogoutTask;
import com.ixvozo.ui.general.R;
import com.ixvozo.ui.general.fragment.MenuHostFragment;

public class ManageDevicesFragment extends MenuHostFragment {

	private View.OnClickListener logoutListener;

	private View rootView;

	public ManageDevicesFragment() {
		logoutListener = new LogoutClickListener(this);
	}

	/**
	 * context must be non-null; the callback gets its application context, while the progress
	 * callback and the task get the context as passed.
	 */
	void logout(Context context) {

		Context applicationContext = context.getApplicationContext();
		LogoutCallback logoutCallback = new LogoutCallback(this, applicationContext);

		LogoutProgressCallback progressCallback = new LogoutProgressCallback(context);

		ZenLogoutTask zenLogoutTask = new ZenLogoutTask(context, progressCallback, logoutCallback,
				"logoutJoinedDevice");
		zenLogoutTask.execute();
	}

	/**
	 * Shows the email for email logins and the login name otherwise; it needs an attached activity
	 * and the rootView set by onCreateView.
	 */
	private void updateEmailLabel() {
		boolean isEmail = ZenUtils.isEmailLogin(getActivity().getApplicationContext());

		Context applicationContext = getActivity().getApplicationContext();
		String login = isEmail ? ZenUtils.getEmail(applicationContext) : ZenUtils.getLoginName(applicationContext);
		TextView textViewMail = rootView.findViewById(R.id.textViewMail);
		textViewMail.setText(login);
	}

	// MenuHostFragment
	@Override
	public String getFragmentTag() {
		return "ManageDevicesFragment";
	}

	@Override
	public int getTitleResId() {
		return R.string.my_zen_network;
	}

	// Fragment

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.manage_devices_layout, null);

		Button buttonLogOut = rootView.findViewById(R.id.buttonLogOut);
		buttonLogOut.setOnClickListener(logoutListener);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		updateEmailLabel();
	}

}
