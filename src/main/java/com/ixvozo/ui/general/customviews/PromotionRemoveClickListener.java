package com.ixvozo.ui.general.customviews;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class PromotionRemoveClickListener implements AdapterView.OnItemClickListener {

    final PromotionAreaView promotionArea;
    final PromotionAreaView.Promotion promotion;
    final ArrayList<PromotionAreaView.PopupOption> options;
    
    
    PromotionRemoveClickListener(PromotionAreaView view, PromotionAreaView.Promotion promotion,
            ArrayList<PromotionAreaView.PopupOption> options) {
        this.promotionArea = view;
        this.promotion = promotion;
        this.options = options;
    }

    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position indexes options, so options must be in the same order as the popup's adapter.
        // Removal happens only when applyOption returns true; the popup is dismissed either way.
        if (promotionArea.promotionSource.applyOption(promotion, options.get(position).value)) {
            
            // removes the item from the promotions list
            final ArrayList<PromotionAreaView.Promotion> list = promotionArea.promotionSource.getPromotions();
            // Removes the promotion from the list returned by getPromotions, then hands that same list
            // to the listener.
            list.remove(promotion);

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
