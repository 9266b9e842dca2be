/*
 * Forwards a tap on a promotion list row to PromotionAreaView.onItemSelected.
 */
package com.ixvozo.ui.general.customviews;

import android.view.View;
import android.widget.AdapterView;

class PromotionItemClickListener implements AdapterView.OnItemClickListener {

    final PromotionAreaView view;
    
    PromotionItemClickListener(PromotionAreaView view) {
        this.view = view;
    }
    
    
    @Override
    public void onItemClick(AdapterView<?> parent, View selected, int selectionIndex,
            long id) {
        // Only the adapter position and the row view are passed on; the row id is not used.
        view.onItemSelected(selectionIndex, selected);
    }
}
