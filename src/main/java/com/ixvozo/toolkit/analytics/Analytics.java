package com.ixvozo.toolkit.analytics;

import android.content.Context;

import com.ixvozo.toolkit.comm.ServerConnection;
import com.ixvozo.toolkit.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Reports usage events and purchases to the product's analytics server, one at a time in the background. */
public final class Analytics {

	private static final ExecutorService sender = Executors.newSingleThreadExecutor();

	private Analytics() {
	}

	public static class TransactionItem {
		final String sku, name, category;
		final double price;
		final long quantity;

		public TransactionItem(String sku, String name, double price, long quantity, String category) {
			this.sku = sku;
			this.name = name;
			this.price = price;
			this.quantity = quantity;
			this.category = category;
		}
	}

	public static void trackEvent(Context context, String category, String action, String label, long value) {
		trackEvent(context, category, action, label, Long.valueOf(value));
	}

	public static void trackEvent(Context context, String category, String action, String label, Long value) {
		try {
			report(context, "/analytics/event", new JSONObject().put("category", category).put("action", action)
					.put("label", label).put("value", value));
		} catch (JSONException e) {
			Logger.exception(e);
		}
	}

	public static void trackTransaction(Context context, String transactionId, double revenue, String affiliation,
			double tax, double shipping, String currency, TransactionItem... items) {
		try {
			JSONArray list = new JSONArray();
			for (TransactionItem item : items) {
				list.put(new JSONObject().put("sku", item.sku).put("name", item.name).put("price", item.price)
						.put("quantity", item.quantity).put("category", item.category));
			}
			report(context, "/analytics/transaction", new JSONObject().put("id", transactionId).put("revenue", revenue)
					.put("affiliation", affiliation).put("tax", tax).put("shipping", shipping).put("currency", currency)
					.put("items", list));
		} catch (JSONException e) {
			Logger.exception(e);
		}
	}

	private static void report(Context context, final String path, final JSONObject data) throws JSONException {
		final Context appContext = context.getApplicationContext();
		Logger.debug("analytics " + data);
		sender.execute(() -> {
			try {
				ServerConnection.postData(appContext, path, data);
			} catch (JSONException e) {
				Logger.exception(e);
			}
		});
	}
}
