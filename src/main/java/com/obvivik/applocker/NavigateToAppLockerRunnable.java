/*
 * Sends the user from the app locker to the lock fragment. run builds the fragment from the host's
 * detector, tags it with the origin "app_locker" and navigates there. A navigation failure is
 * logged rather than thrown. The host posts this from onResume.
 */
package com.obvivik.applocker;

import android.os.Bundle;

import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.exception.NavigationException;
import com.ixvozo.ui.general.fragment.MenuHostFragment;

class NavigateToAppLockerRunnable implements Runnable {
    final AppLockerTabHostFragment host;

    NavigateToAppLockerRunnable(AppLockerTabHostFragment appLockerTabHostFragment) {
        host = appLockerTabHostFragment;
    }

    @Override
    public void run() {
        MenuHostFragment fragment = host.lockDetector.createLockFragment(host
                .getActivity());
        Bundle arguments = new Bundle();
        arguments.putString("ANALYTICS_ORIGIN", "app_locker");
        fragment.setArguments(arguments);
        try {
            host.getNavigator().navigateTo(fragment);
        } catch (NavigationException e) {
            Logger.error("Unable to navigate to: " + fragment.getFragmentName());
        }
    }
}
