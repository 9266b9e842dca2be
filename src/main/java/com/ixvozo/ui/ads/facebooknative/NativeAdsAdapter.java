/*
 * Wraps a list adapter and appends one FacebookNativeAdView as the last row once an ad has loaded.
 * Positions map one to one onto the wrapped adapter, and the ad slot adds 1 or 0 to the count
 * depending on isAdLoaded. Both a forwarding observer on the wrapped adapter and the view's state
 * listener call notifyDataSetChanged, so the list refreshes when either the data or the ad state
 * changes.
 */
package com.ixvozo.ui.ads.facebooknative;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.ads.NativeAdsManager;

public class NativeAdsAdapter<T extends BaseAdapter> extends BaseAdapter implements FacebookNativeAdView.AdStateChangeListener {

	private FacebookNativeAdView adView;
	private T adapter;

	/**
	 * Constructor with optional removed listener.
	 * 
	 * @param adapter
	 * @param context
	 * @param adsListener
	 * @param removeListener
	 */
	public NativeAdsAdapter(T adapter, Context context, NativeAdsManager.Listener adsListener, RemoveAdsListener removeListener) {
		this.adapter = adapter;
		this.adView = new FacebookNativeAdView(context);
		// A finished ad load calls onStateChanged, which refreshes the list so the ad row appears.
		this.adView.setAdStateChangeListener(this);

		// Changes in the wrapped adapter are forwarded so this adapter's count and positions are
		// recomputed.
		adapter.registerDataSetObserver(new DataSetObserverForwarder(this));

		if (adsListener != null)
			this.adView.setNativeAdsListener(adsListener);
		if (removeListener != null)
			this.adView.setRemoveAdsListener(removeListener);
	}

	/**
	 * The identity mapping holds because the ad is appended after all wrapped rows rather than
	 * inserted between them.
	 */
	private int toAdapterPosition(int position) {
		return position;
	}

	/**
	 * With 5 wrapped items and an ad loaded, getCount is 6 and only position 5 is the ad row. With
	 * no ad, the threshold is 5 - 0 = 5, which no valid position reaches.
	 */
	private boolean isAdPosition(int position) {
		// the ad is always the last item
		return position >= getCount() - getAdSlotCount();
	}

	private int getAdSlotCount() {
		return hasLoadedAds() ? 1 : 0;
	}

	@Override
	public void onStateChanged() {
		notifyDataSetChanged();
	}

	public void loadAds(String screenName) {
		adView.loadAds(screenName);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// False because the ad row is disabled through isEnabled.
		return false;
	}

	public T getAdapter() {
		return adapter;
	}

	public boolean hasLoadedAds() {
		return adView.isAdLoaded();
	}

	@Override
	public int getCount() {
		return adapter.getCount() + getAdSlotCount();
	}

	@Override
	public Object getItem(int position) {
		return isAdPosition(position) ? null : adapter.getItem(toAdapterPosition(position));
	}

	@Override
	public long getItemId(int position) {
		return isAdPosition(position) ? 3146L : adapter.getItemId(toAdapterPosition(position));
	}

	@Override
	public int getItemViewType(int position) {
		// IGNORE_ITEM_VIEW_TYPE keeps the ListView from recycling the ad view into other rows.
		return isAdPosition(position) ? IGNORE_ITEM_VIEW_TYPE : adapter.getItemViewType(toAdapterPosition(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isAdPosition(position)) {
			// The same adView instance is returned for the ad row every time, and convertView is
			// ignored.
			adView.invalidate();
			return adView;
		} else {
			return adapter.getView(toAdapterPosition(position), convertView, parent);
		}
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount() + 1; // "+1" for the ads view
	}

	@Override
	public boolean isEnabled(int position) {
		return !isAdPosition(position); // the ad item is not clickable
	}

}
