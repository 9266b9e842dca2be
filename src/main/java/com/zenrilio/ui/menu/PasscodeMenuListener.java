/*
 * Menu listener that rewrites the passcode item's description on each refresh, appending a status
 * chosen from the PIN recovery and secret state.
 */
package com.zenrilio.ui.menu;

import android.content.Context;

import com.obvivik.res.R;
import com.ixvozo.pincode.PinPreferences;
import com.ixvozo.ui.general.menu.items.MenuItem;
import com.ixvozo.ui.general.menu.items.MenuItemListener;

public class PasscodeMenuListener implements MenuItemListener {
	private final Context appContext;
	private final PinPreferences pinCodeManager;
	private final MenuItem menuItem;
	
	public PasscodeMenuListener(Context context, PinPreferences pinCodeManager, MenuItem menuItem) {
		this.menuItem = menuItem;
		this.appContext = context.getApplicationContext();
		this.pinCodeManager = pinCodeManager;
	}
	
	/**
	 * A recovery address wins over a stored secret, and with neither the no-PIN status is shown.
	 * The description is reset to the base text before the orange status line is appended, so
	 * repeated refreshes don't stack statuses, and isHtml marks the text as containing markup.
	 */
	@Override
	public void onRefresh() {
		String status;
		if (PinPreferences.getRecoveryStore(appContext).hasRecoveryAddress()) {
			status = appContext.getString(R.string.anti_theft_menu_item_passcode_status_change_passcode);
		}
		else if(pinCodeManager.hasSecret()){
			status = appContext.getString(R.string.anti_theft_menu_item_passcode_status_change_pin);
		}
		else {
			status = appContext.getString(R.string.anti_theft_menu_item_passcode_status_no_pin);
		}
		
        menuItem.isHtml = true;
        menuItem.description = appContext.getString(R.string.anti_theft_menu_item_passcode_body);
        menuItem.description += ("<br/><font color='#ff9600'>"  +  status + "</font>");
	}

}
