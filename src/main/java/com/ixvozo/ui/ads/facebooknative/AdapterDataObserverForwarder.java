/*
 * Relays every change notification from the wrapped adapter to the NativeAdRecyclerAdapter that
 * wraps it, so the outer list redraws whenever the inner data changes. Positions pass through
 * unchanged, which holds because the wrapping adapter puts its single ad row after all wrapped
 * items.
 */
package com.ixvozo.ui.ads.facebooknative;

import android.support.v7.widget.RecyclerView;

class AdapterDataObserverForwarder extends RecyclerView.AdapterDataObserver {
    final NativeAdRecyclerAdapter owner;

    AdapterDataObserverForwarder(NativeAdRecyclerAdapter nativeAdRecyclerAdapter) {
        super();
        owner = nativeAdRecyclerAdapter;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        owner.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        owner.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        owner.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        // A one-item move is forwarded as a move, and every move, of any size, is then followed by
        // a full data-set change on the owner.
        if (itemCount == 1) {
            owner.notifyItemMoved(fromPosition, toPosition);
        }
        owner.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        owner.notifyItemRangeRemoved(positionStart, itemCount);
    }
}
