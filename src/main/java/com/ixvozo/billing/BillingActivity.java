/*
 * Base activity for a purchase flow. onCreate reads the test group, origin and billing
 * configuration from the launching intent, builds the listener, and records the origin in
 * BillingPrefs. A prepared sellable is handed to that listener, which saves it. When a store
 * screen returns through onActivityResult, the saved sellable is reloaded and the result is routed
 * to the integration for that sellable's store.
 */
package com.ixvozo.billing;

import android.content.Intent;
import android.os.Bundle;

import com.ixvozo.billing.integration.BillingConfiguration;
import com.ixvozo.billing.integration.BillingIntegration;
import com.ixvozo.billing.integration.DefaultBillingIntegration;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.drawer.ToolkitActivity;

public abstract class BillingActivity extends ToolkitActivity implements BillingListener {
	/**
	 * Created lazily in onActivityResult while still null. It is asked there for the integration
	 * that matches a sellable's store.
	 */
	protected BillingIntegration billingIntegration;
	protected BillingListener listener;
	protected BillingPrefs prefs;
	private String testGroup;
	private String cameFrom;
	private BillingConfiguration billingConfiguration;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.trace();
		Logger.log("requestCode: " + requestCode + " resultCode: " + resultCode + " data: " + data);
		if (billingIntegration == null) {
		    billingIntegration = new DefaultBillingIntegration(this);
		}
		Logger.log("load confg sellable");
		// Reads the sellable last saved through onSellablePrepared. With no saved sellable there
		// is nothing to hand the result to, so the activity finishes instead.
		Sellable currentSellable = prefs.loadSellable();
		Logger.log("currentSellable: " + currentSellable);
		Logger.logEvent(this, 26000, "j - BA: 1 oar: cursel: " + ((currentSellable == null)? "null" : currentSellable.getId()));
		
		if (currentSellable != null) {
			billingIntegration.getStoreIntegration(currentSellable.getStore(), this).handleActivityResult(requestCode, resultCode, data, currentSellable);
		} else {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		Intent intent = getIntent();
		testGroup = intent.getStringExtra("TEST_GROUP_BILLING");
		// testGroup must be read before this call, because the default listener takes it as its
		// origin name.
		listener = createListener();
		prefs = new BillingPrefs(this);
		cameFrom = intent.getStringExtra("CAME_FROM");
		billingConfiguration = intent.getParcelableExtra("BILLING_CONFIGURATION");
		// Persisted so that listeners can later read it back through BillingPrefs.getOriginName.
		prefs.saveOriginName(cameFrom);
	}

	protected BillingListener createListener() {
		DefaultBillingListener defaultListener = new DefaultBillingListener(this);
		defaultListener.setOriginName(testGroup);
		return defaultListener;
	}
	
	public String getTestGroup() {
		return testGroup;
	}
	
	public final String getCameFrom () {
		return cameFrom;
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onSellablePrepared(Sellable sellable) {
		// Forwards to the listener built in onCreate, and does nothing while it is null.
		if (listener != null) {
			listener.onSellablePrepared(sellable);
		}
	}
}
