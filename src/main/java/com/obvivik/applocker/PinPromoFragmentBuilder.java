/*
 * Builds the app locker tab host from arguments captured at construction, passing on the promoted
 * package and the analytics origin. Creating the fragment also starts lock protection if it is not
 * already active.
 */
package com.obvivik.applocker;

import android.content.Context;
import android.os.Bundle;

import com.ixvozo.pincode.FragmentFactory;
import com.ixvozo.ui.general.fragment.MenuHostFragment;

public class PinPromoFragmentBuilder extends FragmentFactory {
    private String promoPackage;
    private String analyticsOrigin;

    public PinPromoFragmentBuilder(Bundle args) {
        // A null bundle or a missing key leaves the matching field null.
        if (args != null) {
            if (args.containsKey("senitive_app_to_promote_pgk"))
                promoPackage = args.getString("senitive_app_to_promote_pgk");

            if (args.containsKey("ANALYTICS_ORIGIN")) {
                analyticsOrigin = args.getString("ANALYTICS_ORIGIN");
            }
        }
    }

    @Override
    public MenuHostFragment createFragment(Context context) {
        AppLockerTabHostFragment mainFragmentHost = new AppLockerTabHostFragment();
        Bundle bundle = new Bundle();
        if (promoPackage != null) {
            bundle.putString("senitive_app_to_promote_pgk", promoPackage);
        }

        // Example: if the source arguments had no ANALYTICS_ORIGIN, the tab host gets "other"; the
        // package key is simply left out when it is absent.
        if (analyticsOrigin != null)
            bundle.putString("ANALYTICS_ORIGIN", analyticsOrigin);
        else
            bundle.putString("ANALYTICS_ORIGIN", "other");

        // IS_FROM_LOCK_FRAGMENT_EXTRA is always set to true by this builder.
        bundle.putBoolean("IS_FROM_LOCK_FRAGMENT_EXTRA", true);
        mainFragmentHost.setArguments(bundle);

        AppLockDetector detector = AppLockDetector.getInstance();

        if (!detector.isLockProtectionActive(context))
            detector.activateLockProtection(context);

        return mainFragmentHost;
    }
}
