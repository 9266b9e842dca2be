package com.ixvozo.ui.general.components;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvozo.toolkit.zen.ZenClient;
import com.ixvozo.toolkit.zen.api.ZenSession;
import com.ixvozo.ui.accountmanager.AccountSession;
import com.ixvozo.ui.general.AppPreferences;
import com.ixvozo.ui.general.R;
import com.ixvozo.ui.general.UiPreferences;
import com.ixvozo.ui.general.drawer.DrawerActivity;
import com.ixvozo.ui.general.fragment.MenuHostFragment;

/**
 * Joins this device to the Zen network of an invitation code. With the extra "auto_accept_zen_invite_code"
 * the code received by SMS is filled in and sent at once.
 */
public class JoinNetworkFragment extends MenuHostFragment implements View.OnClickListener, ZenClient.Response {

	private EditText codeField;

	// MenuHostFragment
	@Override
	public String getFragmentTag() {
		return "JoinNetworkFragment";
	}

	@Override
	public int getTitleResId() {
		return R.string.join_network;
	}

	// Fragment

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.join_network_layout, null);
		codeField = rootView.findViewById(R.id.editTextPin);
		rootView.findViewById(R.id.buttonJoin).setOnClickListener(this);
		if (savedInstanceState == null && getActivity().getIntent().getBooleanExtra("auto_accept_zen_invite_code", false)) {
			codeField.setText(new AppPreferences(getActivity()).getZenInvitation());
			onClick(null);
		}
		return rootView;
	}

	@Override
	public void onClick(View view) {
		String code = codeField.getText().toString().trim();
		if (code.isEmpty()) {
			codeField.setError(getString(R.string.join_network_enter_pin));
			return;
		}
		ZenClient.send(getActivity(), "/zen/join", null, "{\"code\":" + JSONObject.quote(code) + "}", this);
	}

	/** The server answers the network's id, the inviting account's login name and this device's id and token. */
	@Override
	public void onResponse(int code, String body) {
		Context context = getActivity();
		if (context == null) {
			return;
		}
		if (code == 404) {
			codeField.setError(getString(R.string.join_network_incorrent_pin));
			return;
		}
		Bundle result = new Bundle();
		try {
			if (code != 200) {
				throw new JSONException("no answer: " + code);
			}
			JSONObject answer = new JSONObject(body);
			result.putBoolean("extra_joined", true);
			result.putString("joined_login_name", answer.getString("login_name"));
			result.putString("zen_id", answer.getString("id"));
			result.putString("device_id", answer.getString("device_id"));
			result.putString("device_token", answer.getString("device_token"));
		} catch (JSONException e) {
			Toast.makeText(context, R.string.connection_error, Toast.LENGTH_LONG).show();
			return;
		}
		ZenSession.save(context, result);
		new AccountSession(context).addAccount(result, getActivity().getIntent());
		new UiPreferences(context).setZenInviteCode(null);
		((DrawerActivity) getActivity()).show(DrawerActivity.Screen.NETWORK);
	}
}
