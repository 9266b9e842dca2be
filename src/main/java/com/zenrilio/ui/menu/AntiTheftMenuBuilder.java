/*
 * Builds the ordered anti-theft settings menu as a map from item type to menu item. getMenuItems
 * rebuilds the map on each call from the current settings, SIM status and PIN recovery state. Each
 * create method returns a MenuEntry pairing key and item, or null when the item does not apply,
 * and addItem drops the nulls. The enabled flag from the public constructor decides whether the
 * last entry turns protection off or on.
 */
package com.zenrilio.ui.menu;

import android.content.Context;

import com.zenrilio.AntiTheftSettings;
import com.zenrilio.ui.AntiTheftMenuItems.MenuItemType;
import com.zenrilio.ui.SimCardUtils.SimStatusProvider;
import com.obvivik.res.R;
import com.ixvozo.pincode.PinPreferences;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.menu.items.MenuItem;

import java.util.LinkedHashMap;

public class AntiTheftMenuBuilder {
	private final Context appContext;
	private final SimStatusProvider simStatusProvider;
	private final AntiTheftSettings settings;
	private final PinPreferences pinCodeManager;
	private LinkedHashMap<MenuItemType, MenuItem> menuItems;
	private boolean enabled;
	
	/**
	 * Any null argument is replaced by a default instance; this constructor leaves enabled false,
	 * so a menu built through it ends with the turn-on entry.
	 */
	protected  AntiTheftMenuBuilder(Context context, SimStatusProvider simStatusProvider,
			AntiTheftSettings settings, PinPreferences pinCodeManager) {
		this.appContext = context.getApplicationContext();
		this.simStatusProvider = (simStatusProvider == null) ? 
				new SimStatusProvider() : simStatusProvider;
		this.settings = (settings == null) ? 
				new AntiTheftSettings(context) : settings;
		this.pinCodeManager = (pinCodeManager == null) ? 
				PinPreferences.getInstance(this.appContext) : pinCodeManager;
	}
	
	/**
	 * enabled picks the last item: true gives the turn-off entry, false gives the turn-on entry.
	 */
	public AntiTheftMenuBuilder(Context context, boolean enabled) {
        this(context, new SimStatusProvider(), 
				new AntiTheftSettings(context), PinPreferences.getInstance(context));
        this.enabled = enabled;
	}
	
	/**
	 * The item's initial state is the stored enhanced protection setting at the moment the menu is
	 * built.
	 */
	private MenuEntry createEnhancedProtectionItem() {
		boolean status = settings.isEnhancedProtectionEnabled();
		MenuItem item = new MenuItem(appContext.getString(R.string.anti_theft_enhanced_protection_title),
				appContext.getString(R.string.anti_theft_enhanced_protection_body), status, MenuItemType.ANTI_THEFT_ENHANCED_PROTECTION.getId());
		return new MenuEntry(MenuItemType.ANTI_THEFT_ENHANCED_PROTECTION, item);		
	}
	
	
	/**
	 * Returns null without a SIM, so the menu then has no passcode entry. The title depends on
	 * whether the recovery store has an address, read through the static PinPreferences accessor
	 * rather than the injected manager, while the listener gets the injected manager for its
	 * secret check.
	 */
	private MenuEntry createPasswordItem() {
		MenuEntry result = null;
		
		if (simStatusProvider.isSimCardPresent(appContext)) {
			Logger.log("device has a Sim card. adding PASSCODE");
			
			String title;
			if (PinPreferences.getRecoveryStore(appContext).hasRecoveryAddress()) {
				title = appContext.getString(R.string.anti_theft_menu_item_passcode_title);
			} else {
				title = appContext.getString(R.string.anti_theft_menu_item_pin_title);
			}
			
			MenuItem item = new MenuItem(title,
					appContext.getString(R.string.anti_theft_menu_item_passcode_body),
					MenuItemType.ANTI_THEFT_PASSWORD.getId());
			
			PasscodeMenuListener passcodeMenuListener = new PasscodeMenuListener(appContext, pinCodeManager, item);
			item.setListener(passcodeMenuListener);
			
			// dispatch the event on initialization
			item.refresh();
			
			result = new MenuEntry(MenuItemType.ANTI_THEFT_PASSWORD, item);		
		}
		else {
			Logger.log("device doesn't have a sim card. Can't add PASSCODE");
		}
		
		return result;
	}
	
	private MenuEntry createHowToUseItem() {
		
		MenuItem item = new MenuItem(appContext.getString(R.string.anti_theft_howto_use_actionbar_title),
                "", 
				MenuItemType.ANTI_THEFT_HOW_TO_USE.getId());
		return new MenuEntry(MenuItemType.ANTI_THEFT_HOW_TO_USE, item);		
	}
	
	private MenuEntry createUnregisterItem() {
		
		MenuItem item = new MenuItem(appContext.getString(R.string.anti_theft_turn_off), 
                "",
				MenuItemType.ANTI_THEFT_UNREGISTER.getId());
		return new MenuEntry(MenuItemType.ANTI_THEFT_UNREGISTER, item);		
	}
	
	private MenuEntry createRegisterItem() {
		MenuItem item = new MenuItem(appContext.getString(R.string.anti_theft_turn_on),
                "",
				MenuItemType.ANTI_THEFT_REGISTER.getId());
		return new MenuEntry(MenuItemType.ANTI_THEFT_REGISTER, item);		
	}

    /**
     * Insertion order is the display order, which LinkedHashMap keeps. Example: no SIM and enabled
     * false give three entries, in order enhanced protection, how to use, turn on. A new map is
     * created on each call, so a map returned earlier is not changed.
     */
    public LinkedHashMap<MenuItemType, MenuItem> getMenuItems() {
    	menuItems = new LinkedHashMap<MenuItemType, MenuItem>();

    	addItem(createEnhancedProtectionItem());
    	addItem(createPasswordItem());
    	addItem(createHowToUseItem());

    	if (enabled) {
    		addItem(createUnregisterItem());
    	}
    	else {
    		addItem(createRegisterItem());
    	}
		return menuItems;
	}
    
    /**
     * Pairs an item with its key, so a create method can return both as one value, or null for no
     * item.
     */
    private class MenuEntry {
    	MenuItemType key;
    	MenuItem item;
    	private MenuEntry(MenuItemType key, MenuItem item) {
    		this.key = key;
    		this.item = item;
    	}
    }
    
    /**
     * A null entry is skipped; the map only exists after getMenuItems has created it, so this is
     * meant to run inside that method.
     */
    protected void addItem(MenuEntry entry) {
    	if (entry != null) {
    		menuItems.put(entry.key, entry.item);
    	}
    }
}
