package com.ixvozo.billing.integration;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvozo.billing.Sellable;
import com.ixvozo.billing.Store;
import com.ixvozo.billing.app.ProductMetadata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The products offered for sale, each with the licence it grants. Kept and passed on as JSON:
 * {"products":[{"id":"pro_1m","cycle":"M","license":"...","store":"G","expt":30}]}.
 */
public class BillingConfiguration implements Parcelable {

	private final String json;

	public BillingConfiguration(String json) {
		this.json = json;
	}

	public String toJson() {
		return json;
	}

	/** The products, without the store's titles and prices. */
	public List<MutableConfigurationSellable> getSellables() {
		List<MutableConfigurationSellable> sellables = new ArrayList<>();
		try {
			JSONArray products = new JSONObject(json).getJSONArray("products");
			for (int i = 0; i < products.length(); i++) {
				JSONObject product = products.getJSONObject(i);
				sellables.add(new MutableConfigurationSellable(
						Sellable.BillingCycle.fromString(product.getString("cycle")), null, null, null,
						product.getString("id"), product.getString("license"),
						Store.StoreType.fromSymbol(product.optString("store", "G").charAt(0)),
						product.has("expt") ? product.getInt("expt") : null));
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException("bad billing configuration " + json, e);
		}
		return sellables;
	}

	public ProductMetadata[] getProductMetadata() {
		List<MutableConfigurationSellable> sellables = getSellables();
		ProductMetadata[] metadata = new ProductMetadata[sellables.size()];
		for (int i = 0; i < metadata.length; i++) {
			metadata[i] = new ProductMetadata(sellables.get(i).getId(), sellables.get(i).getBillingCycle());
		}
		return metadata;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(json);
	}

	public static final Creator<BillingConfiguration> CREATOR = new Creator<BillingConfiguration>() {
		@Override
		public BillingConfiguration createFromParcel(Parcel source) {
			return new BillingConfiguration(source.readString());
		}

		@Override
		public BillingConfiguration[] newArray(int size) {
			return new BillingConfiguration[size];
		}
	};
}
