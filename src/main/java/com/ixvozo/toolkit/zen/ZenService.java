package com.ixvozo.toolkit.zen;

import android.content.Context;

import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.account.AccountService;
import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.gcm.GcmController;

/**
 * The Zen component (id 23000): the product's branding and the account service for the Zen screens.
 */
public class ZenService implements ToolkitComponent {

	public static final int ID = 23000;

	private final ZenProduct product;
	private final AccountService accountService;

	public ZenService(Context context, ReportBuilder reportBuilder, ZenProduct product, GcmController gcm,
			AppOptions options) {
		this.product = product;
		this.accountService = new AccountService();
	}

	@Override
	public int getId() {
		return ID;
	}

	public ZenProduct getProduct() {
		return product;
	}

	public AccountService accountService() {
		return accountService;
	}
}
