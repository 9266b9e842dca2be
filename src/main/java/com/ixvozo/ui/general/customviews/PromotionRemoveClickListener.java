package com.ixvozo.ui.general.customviews;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class PromotionRemoveClickListener implements AdapterView.OnItemClickListener {

    final PromotionAreaView promotionArea;
    final PromotionAreaView.Promotion item;
    final ArrayList<PromotionAreaView.PopupOption> items;
    
    
    PromotionRemoveClickListener(PromotionAreaView view, PromotionAreaView.Promotion item,
            ArrayList<PromotionAreaView.PopupOption> items) {
        this.promotionArea = view;
        this.item = item;
        this.items = items;
    }

    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position indexes items, so items must be in the same order as the popup's adapter.
        // Removal happens only when applyOption returns true; the popup is dismissed either way.
        if (promotionArea.promotionSource.applyOption(item, items.get(position).value)) {
            
            // removes the item from the promotions list
            final ArrayList<PromotionAreaView.Promotion> list = promotionArea.promotionSource.getPromotions();
            // Removes the item from the list returned by getPromotions, then hands that same list
            // to the listener.
            list.remove(item);

            // notifies the listener that promotion was removed
            if (promotionArea.listener != null) {
                promotionArea.listener.onPromotionsChanged(list);
            }

            // refreshes the view
            promotionArea.refresh();
        }

        // dismisses the pop-up
        promotionArea.popup.dismiss();
    }
}
