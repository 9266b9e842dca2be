package com.zenrilio.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvozo.pincode.PinCodeProvider;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.toolkit.zen.ZenUtils;
import com.ixvozo.ui.general.components.ZENLoginActivity;
import com.ixvozo.ui.general.exception.NavigationException;
import com.ixvozo.ui.general.fragment.MenuHostFragment;
import com.ixvozo.ui.general.menu.items.MenuItem;
import com.obvivik.res.R;
import com.zenrilio.AntiTheftActivator;
import com.zenrilio.AntiTheftSettings;
import com.zenrilio.AntiTheftState;
import com.zenrilio.ui.AntiTheftMenuItems.MenuItemType;
import com.zenrilio.ui.menu.AntiTheftMenuBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The anti-theft screen: the menu AntiTheftMenuBuilder builds for the current state, and what its
 * items do. Opened with "start_registration" it registers at once.
 */
public class AntiTheftFragment extends MenuHostFragment implements AdapterView.OnItemClickListener {

	private ListView list;

	@Override
	public int getTitleResId() {
		return R.string.remote_management;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		list = new ListView(getActivity());
		list.setOnItemClickListener(this);
		return list;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getArguments() != null && getArguments().getBoolean("start_registration")) {
			getArguments().remove("start_registration");
			register();
		}
		refresh();
	}

	void refresh() {
		Context context = getActivity();
		list.setAdapter(new MenuAdapter(context, new ArrayList<MenuItem>(
				new AntiTheftMenuBuilder(context, new AntiTheftState(context).isActive()).getMenuItems().values())));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MenuItem item = (MenuItem) parent.getItemAtPosition(position);
		Context context = getActivity();
		switch (MenuItemType.values()[item.id]) {
		case ANTI_THEFT_ENHANCED_PROTECTION:
			new AntiTheftSettings(context).setEnhancedProtectionEnabled(!item.checked);
			break;
		case ANTI_THEFT_PASSWORD:
			try {
				navigateTo(PinCodeProvider.getAntiTheftFragment(context));
			} catch (NavigationException e) {
				Logger.error("Unable to open the PIN screen: " + e);
			}
			return;
		case ANTI_THEFT_HOW_TO_USE:
			new AlertDialog.Builder(context).setTitle(R.string.anti_theft_howto_use_actionbar_title)
					.setMessage(R.string.anti_theft_howto_use_text).setPositiveButton(R.string.ok, null).show();
			return;
		case ANTI_THEFT_UNREGISTER:
			AntiTheftActivator.setEnabled(false, context, ZenUtils.getActivationKey(context), null);
			new AntiTheftState(context).disable(context);
			break;
		case ANTI_THEFT_REGISTER:
			register();
			break;
		}
		refresh();
	}

	/**
	 * Anti-theft runs for the signed-in account: without one the login opens, and the login turns
	 * anti-theft on.
	 */
	private void register() {
		Context context = getActivity();
		if (ZenUtils.isLoggedIn(context)) {
			AntiTheftActivator.setEnabled(true, context, ZenUtils.getActivationKey(context), null);
		} else {
			startActivity(ZENLoginActivity.createIntent(context, true, ""));
		}
	}

	static class MenuAdapter extends ArrayAdapter<MenuItem> {
		MenuAdapter(Context context, List<MenuItem> items) {
			super(context, R.layout.anti_theft_menu_item, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView
					: LayoutInflater.from(getContext()).inflate(R.layout.anti_theft_menu_item, parent, false);
			MenuItem item = getItem(position);
			((TextView) view.findViewById(R.id.anti_theft_item_title)).setText(item.title);
			((TextView) view.findViewById(R.id.anti_theft_item_description))
					.setText(item.isHtml ? Html.fromHtml(item.description) : item.description);
			CheckBox check = view.findViewById(R.id.anti_theft_item_check);
			check.setVisibility(item.id == MenuItemType.ANTI_THEFT_ENHANCED_PROTECTION.getId() ? View.VISIBLE : View.GONE);
			check.setChecked(item.checked);
			return view;
		}
	}
}
