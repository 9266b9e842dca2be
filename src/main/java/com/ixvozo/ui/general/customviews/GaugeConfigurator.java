package com.ixvozo.ui.general.customviews;

/**
 * Defines the basic contract for the classes which are capable of setting up a dashboard gauge. 
 *
 */
public interface GaugeConfigurator {
    
    /**
     * Sets up the dashboard gauge based on the {@link DashboardPanelView.PanelConfiguration} interface, providing all the required
     * data.
     *  
     * @param gauge The gauge to apply data to
     * @param configuration The configuration line to apply to gauge 
     * @param colorConfiguration Color configurator
     */
    void setupDashboardGauge(Gauge.IGaugeConfiguration gauge, DashboardPanelView.PanelConfiguration configuration, 
            Gauge.ColorConfiguration colorConfiguration); 
    
    /**
     * Sets up the dashboard gauge based on the {@link DashboardView.DashboardViewConfiguration} interface, providing all the required
     * data.
     *  
     * @param gauge The gauge to apply data to
     * @param configuration The configuration line to apply to gauge 
     * @param colorConfiguration Color configurator
     */
    void setupDashboardGauge(Gauge.IGaugeConfiguration gauge, DashboardView.DashboardViewConfiguration configuration, 
            Gauge.ColorConfiguration colorConfiguration); 
    
    /**
     * Reads the configuration again and shows its value.
     */
    void refresh();
    
}
