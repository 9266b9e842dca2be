package com.ixvozo.ui.ads.facebooknative;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAdsManager;

/**
 * A special Adapter that wraps another adapter and displays a native ad in a {@link RecyclerView}.
 * The Ad will be located at the bottom of the list. regardless the items position.
 * <p>
 * If no ad is loaded, only the items of the wrapped adapter are shown.
 *
 * @param <T> the type of the wrapped adapter
 */
public class NativeAdRecyclerAdapter<T extends RecyclerView.Adapter<RecyclerView.ViewHolder>> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FacebookNativeAdView.AdStateChangeListener{

	/**
	 * Serves as both the ad row's view type and its item id, so the wrapped adapter must not use
	 * this view type.
	 */
	private static final int AD_ITEM_VIEW_TYPE = 3146;
	
	private FacebookNativeAdView adView;
	private T wrappedAdapter;

	class AdViewHolder extends RecyclerView.ViewHolder {
		public AdViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * The ad takes only the last position, and only when loaded. With 5 wrapped items and an ad,
	 * the count is 6 and position 5 is the ad.
	 */
	private boolean isAdPosition(int position) {
		return position >= (getItemCount() - adCount());
	}

	/**
	 * Identity because the ad sits after every wrapped item, so wrapped positions never shift.
	 */
	private int toWrappedPosition(int adapterPosition) {
		return adapterPosition;
	}
	
	private int adCount() {
		return hasAd() ? 1 : 0;
	}

	/**
	 * Load state changes the item count by one, so a full refresh is needed.
	 */
	@Override
	public void onStateChanged() {
		// this calls the ad adapter to notify the no of items.
		notifyDataSetChanged();
	}

	public NativeAdRecyclerAdapter(T adapter, Context context, NativeAdsManager.Listener listener, RemoveAdsListener removeListener, int horizontalMargin) {
		wrappedAdapter = adapter;
		adView = new FacebookNativeAdView(context);
		adView.setAdStateChangeListener(this);
		adView.setCustomPadding(horizontalMargin, 0, horizontalMargin, 0);
		
		// Wrapped change notifications are forwarded with unchanged positions, which holds because
		// the ad row is last.
		wrappedAdapter.registerAdapterDataObserver(new AdapterDataObserverForwarder(this));
		if(listener != null){
			adView.setNativeAdsListener(listener);
		}
		if(removeListener != null){
			adView.setRemoveAdsListener(removeListener);
		}
	}

	public void setPlacement(String placementId, int adsCount) {
		adView.loadAds(placementId, adsCount);
	}

	public T getWrappedAdapter() {
		return this.wrappedAdapter;
	}

	public boolean hasAd() {
		return adView.isAdLoaded();
	}

	@Override
	public int getItemCount() {
		return wrappedAdapter.getItemCount() + adCount();
	}

	@Override
	public long getItemId(int position) {
		return isAdPosition(position) ? AD_ITEM_VIEW_TYPE : wrappedAdapter.getItemId(toWrappedPosition(position));
	}

	@Override
	public int getItemViewType(int position) {
		return isAdPosition(position) ? AD_ITEM_VIEW_TYPE : wrappedAdapter.getItemViewType(position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The ad row needs no binding here, since its holder wraps adView directly.
		if(!isAdPosition(position)){
			wrappedAdapter.onBindViewHolder(holder, position);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		RecyclerView.ViewHolder holder = null;
		// Every ad holder reuses the single adView. A view can have only one parent, which fits
		// because adCount never exceeds 1.
		if(viewType == AD_ITEM_VIEW_TYPE){
			adView.invalidate();
			holder = new AdViewHolder(adView);
		}else{
			holder = wrappedAdapter.onCreateViewHolder(parent, viewType);
		}
		return holder;
	}

	
}
