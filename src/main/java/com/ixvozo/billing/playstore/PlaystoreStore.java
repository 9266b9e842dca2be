/*
 * Talks to the Play Store billing service over its AIDL interface (API version 3) to list
 * products, read owned purchases and start purchases. The constructor binds to the service, blocks
 * until it connects, then requires subscription support. As a result, a constructed store holds a
 * live interface unless the service later disconnects. Each query checks the connection first and
 * wraps failures in BillingException. Purchases carry a developer payload with an expiry in days.
 * When in-app purchases are read back, expired ones are consumed instead of returned.
 */
package com.ixvozo.billing.playstore;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.ixvozo.billing.BillingActivity;
import com.ixvozo.billing.Purchase;
import com.ixvozo.billing.Sellable;
import com.ixvozo.billing.Store;
import com.ixvozo.billing.app.ProductMetadata;
import com.ixvozo.billing.exception.BillingException;
import com.ixvozo.billing.exception.StoreConnectionException;
import com.ixvozo.billing.exception.StoreNotSupportedException;
import com.ixvozo.toolkit.logging.Logger;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaystoreStore implements Store<BillingActivity> {
	private Context context;
	private PlaystoreServiceConnection connection;

	public PlaystoreStore(Context context) throws BillingException {
		this.context = context;
		PackageManager packageManager = context.getPackageManager();
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// An empty result means no installed Play Store service answers the bind intent, which
		// leads to StoreNotSupportedException below.
		List list = packageManager.queryIntentServices(serviceIntent, 0);
		if (!list.isEmpty()) {
			this.connection = new PlaystoreServiceConnection();
			if (!context.bindService(serviceIntent, this.connection, Context.BIND_AUTO_CREATE)) {
				throw new StoreConnectionException("unable to bind to play services");
			}

			try {
				// Blocks the calling thread until onServiceConnected fires; the isBillingSupported
				// call below needs the bound interface.
				this.connection.waitForConnection();
			} catch (InterruptedException e) {
				throw new BillingException("service connection interrupted");
			}

			try {
				IInAppBillingService service = this.connection.getService();
				// Response code 0 means subscriptions are supported for this package; any other
				// code rejects the store.
				int response = service.isBillingSupported(3, context.getPackageName(), "subs");
				if (response != 0) {
					throw new StoreNotSupportedException("store is not supported");
				}
			} catch (RemoteException exception) {
				throw new BillingException(exception);
			}
		} else {
			throw new StoreNotSupportedException("play services not present");
		}
	}

	static String buildDeveloperPayload(Sellable sellable) throws BillingException {
		// A 128-bit random number written in base 32, so each payload differs even for the same
		// product.
		String payload = new BigInteger(128, new SecureRandom()).toString(32);
		JSONObject jsonPayload = new JSONObject();
		// A null expiry becomes -1; a value of 30 is stored as "expt":30 and read back by
		// fetchInAppPurchases as 30 days.
		int expiredPeriod = sellable.getExpiredPeriod() == null ? -1 : sellable.getExpiredPeriod().intValue();

		try {
			jsonPayload.put("pver", 1);
			jsonPayload.put("rnd", payload);
			jsonPayload.put("expt", expiredPeriod);
			return jsonPayload.toString();
		} catch (JSONException exception) {
			Logger.error(exception);
			throw new BillingException(exception);
		}
	}

	private List<String> fetchSkuDetails(IInAppBillingService service, String[] sellableIds, String type) throws RemoteException {
		Bundle reqData = new Bundle();
		// querySellables calls this once for "subs" and once for "inapp" with the same ids, then
		// merges both answers.
		reqData.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(Arrays.asList(sellableIds)));
		// Bundle.getStringArrayList gives null when DETAILS_LIST is absent, and querySellables
		// skips a null list.
		return service.getSkuDetails(3, this.context.getPackageName(), type, reqData).getStringArrayList("DETAILS_LIST");
	}

	static void fetchInAppPurchases(Context context, IInAppBillingService service, ArrayList<Purchase> purchases) throws RemoteException, JSONException {
		// A null token requests the first page. Each page returns the token for the next, and the
		// loop ends when a page returns none.
		String continuationToken = null;
		do {
			// Fetch purchases for the page.
			Bundle data = service.getPurchases(3, context.getPackageName(), "inapp", continuationToken);

			continuationToken = data.getString("INAPP_CONTINUATION_TOKEN");
			List<String> strings = data.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			Logger.log(context.getApplicationContext(), 26000, "g - GS: 5mp  ls " + (strings == null ? ("null") : strings.size()));
			// A null list here throws NullPointerException, which queryPurchases wraps as
			// BillingException.
			for (String str : strings) {
				JSONObject order = new JSONObject(str);

				String payload = order.optString("developerPayload");
				// The payload must be JSON as written by buildDeveloperPayload; a payload without
				// expt yields -1.
				JSONObject payloadJson = new JSONObject(payload);
				int expiredPeriod = payloadJson.optInt("expt", -1);

				// check if transaction time has passed by expiredPeriod
				long transactionTime = order.getLong("purchaseTime");
				// Expired purchases are consumed so later getPurchases pages omit them. They are
				// left out of the result whether or not consumption returns 0.
				if (isExpired(expiredPeriod, transactionTime)) {
					// timeout - consume the purchase automatically
					Logger.log("managed product purchase is expired!");
					int response = service.consumePurchase(3, context.getPackageName(), order.getString("purchaseToken"));
					if (response == 0) {
						Logger.log("consumePurchase succeeded, will not appear in the getPurchases list");
					}
				} else {
					// Keeps the payload's expiry on the purchase, unlike fetchSubscriptions.
					PlaystorePurchase purchase = new PlaystorePurchase(
							order.optString("orderId", "0"),
							order.getString("productId"),
							order.getString("purchaseToken"),
							order.getLong("purchaseTime"),
							order.getInt("purchaseState"),
							expiredPeriod);

					Logger.log(context.getApplicationContext(), 26000, "g - GS: 3 " + purchase.toString());
					purchases.add(purchase);
				}
			}
		} while (continuationToken != null);
	}

	/**
	 * Pages through subscriptions the same way as fetchInAppPurchases, but without payload parsing
	 * or expiry checks, so each purchase gets expiredPeriod -1.
	 */
	private void fetchSubscriptions(IInAppBillingService service, ArrayList<Purchase> purchases) throws RemoteException, JSONException {
		String continuationToken = null;
		do {
			// Fetch purchases for the page.
			Bundle data = service.getPurchases(3, this.context.getPackageName(), "subs", continuationToken);

			continuationToken = data.getString("INAPP_CONTINUATION_TOKEN");
			List<String> strings = data.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			Logger.log(this.context.getApplicationContext(), 26000, "g - GS: 4  ls " + (strings == null ? ("null") : strings.size()));
			// A null list throws NullPointerException here as well, wrapped by queryPurchases.
			for (String str : strings) {
				JSONObject responseItem = new JSONObject(str);

				PlaystorePurchase item = new PlaystorePurchase(
						responseItem.optString("orderId", "0"),
						responseItem.getString("productId"),
						responseItem.getString("purchaseToken"),
						responseItem.getLong("purchaseTime"),
						responseItem.getInt("purchaseState"));
				Logger.log(this.context.getApplicationContext(), 26000, "g - GS: 3 " + item.toString());
				purchases.add(item);
			}
		} while (continuationToken != null);
	}

	/**
	 * Each purchase takes the billing cycle of the first metadata entry whose product id equals
	 * its getOrderId value. Unmatched purchases keep a null cycle.
	 */
	private void applyProductMetadata(ArrayList<Purchase> purchases, ProductMetadata[] productMetadata) {
		for (Purchase purchase : purchases) {
			for (ProductMetadata productMetadatum : productMetadata) {
				if (purchase.getOrderId().equals(productMetadatum.getProductId())) {
					purchase.setStatus(productMetadatum.getBillingCycle());
					break;
				}
			}
		}
	}

	/**
	 * Days become milliseconds through a long factor (24L), so the product cannot overflow int; 30
	 * days is 2,592,000,000 ms, above Integer.MAX_VALUE. The purchase is expired once purchaseTime
	 * plus that span lies before the current time.
	 */
	static boolean isExpired(int expiredPeriod, long transactionTime) {
		Logger.log("transactionTime= " + transactionTime + ", expiredPeriod= " + expiredPeriod +
				", sumInMili=" + (transactionTime + (expiredPeriod * 24L * 60 * 60 * 1000)) + ", now= " + System.currentTimeMillis());

		return (transactionTime + (expiredPeriod * 24L * 60 * 60 * 1000)) < System.currentTimeMillis();
	}

	private String getBillingType(Sellable sellable) {
		// Only ONE_TIME products use "inapp"; every other cycle, including a null one, is bought
		// as a subscription.
		return sellable.getBillingCycle() == Sellable.BillingCycle.ONE_TIME ? "inapp" : "subs";
	}

	@Override
	public List<Purchase> queryPurchases(ProductMetadata... productMetadata) throws BillingException {
		// Checked before any remote call, because a disconnected store holds a null service
		// interface.
		if (!this.connection.isConnected()) {
			Logger.log(this.context.getApplicationContext(), 26000, "g - GS: 1  exc");
			throw new StoreConnectionException("store is not connected");
		} else {
			try {
				IInAppBillingService service = this.connection.getService();
				ArrayList<Purchase> purchases = new ArrayList<>();
				// Subscriptions fill the list first, then in-app purchases, so metadata is applied
				// to both in one pass.
				fetchSubscriptions(service, purchases);
				fetchInAppPurchases(this.context, service, purchases);
				applyProductMetadata(purchases, productMetadata);
				return purchases;
			} catch (Exception exception) {
				Logger.log(this.context.getApplicationContext(), 26000, "g - GS: 2  exc");
				throw new BillingException(exception);
			}
		}
	}

	@Override
	public List<Sellable> querySellables(String... sellableIds) throws BillingException {
		if (!this.connection.isConnected()) {
			throw new StoreConnectionException("store is not connected");
		} else {
			try {
				IInAppBillingService service = this.connection.getService();
				// Subscription details come first in the merged list, followed by in-app details.
				List<String> subsIdList = fetchSkuDetails(service, sellableIds, "subs");
				List<String> purchasesIdList = fetchSkuDetails(service, sellableIds, "inapp");
				ArrayList<String> queryList = new ArrayList<>();

				if (subsIdList != null) {
					for (String item : subsIdList) {
						queryList.add(item);
					}
				}

				if (purchasesIdList != null) {
					for (String item : purchasesIdList) {
						queryList.add(item);
					}
				}

				ArrayList<Sellable> sellables = new ArrayList<>(queryList.size());

				for (String key : queryList) {
					Logger.log("billing - GoogleStore response item: " + key);
					// Each entry is one SKU details JSON object. A missing productId, price, title
					// or description throws and fails the whole query.
					JSONObject properties = new JSONObject(key);
					sellables.add(new FortumoSellable(
							properties.getString("productId"),
							properties.getString("price"),
							properties.getString("title"),
							properties.getString("description")));
				}

				Logger.log("Receive from store: " + sellables.toString());
				return sellables;
			} catch (Exception exception) {
				throw new BillingException(exception);
			}
		}
	}

	@Override
	public void connect() {
		if (this.connection.isConnected()) {
			this.context.unbindService(this.connection);
		}

	}

	@Override
	public void purchase(Sellable sellable, BillingActivity billingActivity) throws BillingException {
		Logger.log("Google buy: sellable_id= " + sellable.getId() + ", billingCycle= " + sellable.getBillingCycle());

		if (!this.connection.isConnected()) {
			throw new StoreConnectionException("store is not connected");
		} else {
			IInAppBillingService service = this.connection.getService();

			try {
				String billingType = getBillingType(sellable);
				// This payload is what fetchInAppPurchases later reads for the expiry check.
				Bundle result = service.getBuyIntent(3, this.context.getPackageName(), sellable.getId(), billingType, buildDeveloperPayload(sellable));
				// BUY_INTENT holds the PendingIntent that opens the Play purchase screen.
				PendingIntent buyIntent = result.getParcelable("BUY_INTENT");

				// Request code 1001 must match PlaystoreIntegration.getRequestCode.
				billingActivity.startIntentSenderForResult(buyIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
			} catch (Exception exception) {
				throw new BillingException(exception);
			}
		}
	}
}
