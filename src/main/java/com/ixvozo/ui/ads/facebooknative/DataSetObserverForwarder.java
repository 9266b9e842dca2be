package com.ixvozo.ui.ads.facebooknative;

import android.database.DataSetObserver;

/**
 * Forwards change notifications of the wrapped adapter to its NativeAdsAdapter.
 */
class DataSetObserverForwarder extends DataSetObserver {
	final NativeAdsAdapter adapter;

	DataSetObserverForwarder(NativeAdsAdapter owner) {
		super();
		this.adapter = owner;

	}

	@Override
	public void onChanged() {
		// we wrap an adapter, so changes we notice need to be reflected on us:
		super.onChanged();
		adapter.notifyDataSetChanged();
	}

}
