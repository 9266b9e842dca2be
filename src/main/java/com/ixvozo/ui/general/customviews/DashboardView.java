package com.ixvozo.ui.general.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.R;

/**
 * This class represents a vertical linear layout containing a list of
 * {@link DashboardListItem}s. Populating the listItems with data is made by
 * {@link DashboardListItem.ListItemData}.
 * 
 */
public class DashboardView extends LinearLayout {

    /**
     * A sub-interface for {@link Dashboard.DashboardConfiguration}. Used for setting list items data
     * to DashBoardView.
     * 
     */
    public interface DashboardViewConfiguration extends Dashboard.DashboardConfiguration {

        /**
         * Get the data for the views. This data is an array of
         * {@link DashboardListItem.ListItemData}.
         * 
         * @return the data of the list items
         */
        DashboardListItem.ListItemData[] getListItemData();
    }

    /** A dash-board view configuration. */
    private DashboardViewConfiguration configuration = null;
    /** Views to display in the list. */
    private DashboardListItem[] listItems = new DashboardListItem[3];

    /**
     * C'tor.
     * 
     * @param context
     */
    public DashboardView(final Context context) {
        super(context, null);
    }

    /**
     * Setup the ui for the dash board view. In this function we inflate the
     * ui_layout xml. The layout is chosen according to the configuration. In
     * the end, will get the item views from the xml.
     */
    private void setupUi(final Context context) {
        // Clears any earlier inflation so that repeated setConfiguration calls do not stack
        // layouts.
        this.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Needs a non-null configuration; it is reached only through setConfiguration, which
        // stores it first.
        if (configuration.isLandingMode()) {
            inflater.inflate(R.layout.dashboard_landing_list_view, this);
        } else {
            inflater.inflate(R.layout.dashboard_list_view, this);
        }
        listItems[0] = findViewById(R.id.listItem1);
        listItems[1] = findViewById(R.id.listItem2);
        listItems[2] = findViewById(R.id.listItem3);
        // The scrollbar is hidden only when the layout's root child is a ScrollView.
        if(this.getChildAt(0) instanceof ScrollView){
        	this.getChildAt(0).setVerticalScrollBarEnabled(false);
        }
    }

    /**
     * Must be called to update the data in the list items. First calls
     * {@link DashboardViewConfiguration#getListItemData()} to get the
     * ListItemData array and then calls the
     * {@link DashboardListItem#setResources(DashboardListItem.ListItemData)} on each item in the
     * array.
     */
    public void updateListItems() {

        // Needs a configuration already set and a non-null data array.
        final DashboardListItem.ListItemData[] data = configuration.getListItemData();

        if (listItems == null) {
            Logger.info("No listItems: listItems == null");
        } else {
            // Entries beyond the three slots are never shown; they are only logged.
            if (data.length > listItems.length) {
                Logger.warn("More ListItemData than ListItems...");
            }

            for (int i = 0; i < listItems.length; i++) {

                DashboardListItem listItem = listItems[i];

                if (listItem != null) {
                    // A slot with no data (the array is shorter or the entry is null) becomes
                    // GONE, so it takes no space; with two entries the third item is hidden.
                    DashboardListItem.ListItemData itemData = (i < data.length) ? data[i] : null;

                    if (itemData != null) {
                        listItem.setResources(itemData);
                        listItem.setVisibility(View.VISIBLE);
                    } else {
                        listItem.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Sets the configuration for the dashboard view, will set all the relevant
     * UI.
     * 
     * @param configuration
     *            the configuration.
     */
    public void setConfiguration(final DashboardViewConfiguration configuration) {
        // Order matters: setupUi reads isLandingMode from the stored configuration, and items must
        // be inflated before updateListItems fills them.
        this.configuration = configuration;
        setupUi(this.getContext());
        updateListItems();
    }
}
