/*
 * First step of the PIN change flow, reused as the app locker's PIN confirmation page: it supplies
 * the tag, category and titles, and turns the move to step two into a jump to the app locker tab
 * host.
 */
package com.obvivik.applocker;

import com.obvivik.AppPreferences;
import com.obvivik.core.R;
import com.ixvozo.pincode.fragments.ChangePinStep1Fragment;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.exception.NavigationException;
import com.ixvozo.ui.general.fragment.MenuHostFragment;

public class PinConfirmationFragment extends ChangePinStep1Fragment {

	@Override
	public String getFragmentTag() {
		return "PinConfirmationFragment";
	}

    @Override
    protected String getCategory() {
        return "Privacy";
    }

	@Override
	public int getTitleResId() {
		return R.string.app_locker;
	}

	@Override
	protected int getPageTitle() {
		return R.string.applock_pin_confirmation_title;
	}


    @Override
    protected void goToStep2() {

        AppLockDetector detector = AppLockDetector.getInstance();

        // Protection starts only when the preference enables it and it is not already running, so
        // a repeated confirmation does not activate it twice.
        if (AppPreferences.isLockProtectionEnabled()) {
            if (!detector.isLockProtectionActive(getActivity()))
                detector.activateLockProtection(getActivity());
        }

        // The builder carries this fragment's arguments over into the tab host.
        MenuHostFragment mainFragmentHost = new PinPromoFragmentBuilder(getArguments()).createFragment(getActivity());
        try {
            navigateTo(mainFragmentHost);
        } catch (NavigationException ex) {
            Logger.logException(ex);
        }
    }

}
