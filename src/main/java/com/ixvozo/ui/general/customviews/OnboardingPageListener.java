package com.ixvozo.ui.general.customviews;

import android.support.v4.view.ViewPager;

import com.ixvozo.toolkit.logging.Logger;

/**
 * ViewPager page listener.
 * Takes care for dots and case when we are on the last slide. 
 *
 */
class OnboardingPageListener implements ViewPager.OnPageChangeListener {
    
    final OnboardingView view;
    
    OnboardingPageListener(OnboardingView view) {
        this.view = view;
    }
    
    @Override
    public void onPageSelected(int position) {
        Logger.trace();

        //activate the right dot 
        view.dotsView.setActiveDot(position);

        // store position and update the view for the slide
        view.currentPage = position;
        // currentPage is stored before selectPage is called.
        view.selectPage(position);
        
        // if last slide has been reached - notify the listener
        if (position == view.adapter.getCount() - 1 && view.listener != null) {
            // Fires every time the last page is selected, including when swiping back to it, and
            // only if a listener is set.
            view.listener.onLastPageReached();
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        Logger.trace();   
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.trace();        
    }
}
