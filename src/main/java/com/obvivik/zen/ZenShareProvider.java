/*
 * Supplies product-specific content to the ZenProduct base: splash logo, login bullet texts, and
 * share subject and body. Each choice depends on whether LicenseManager reports a pro license,
 * whether DeviceUtils reports a tablet, or both.
 */
package com.obvivik.zen;

import android.content.Context;

import com.obvivik.res.R;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.toolkit.zen.ZenProduct;
import com.ixvozo.utils.DeviceUtils;

public class ZenShareProvider extends ZenProduct {

    @Override
    public int getSplashLogo(Context context) {
        // Four possible results: the free or the pro logo, each in a tablet or a phone variant.
        if (!LicenseManager.getInstance().isPro()) { // Is not Pro (only free)
            return DeviceUtils.isTablet(context) ? R.drawable.splash_logo_free_tablet
                    : R.drawable.splash_logo_free; // free logo
        } else {
            return DeviceUtils.isTablet(context) ? R.drawable.splash_logo_pro_tablet
                    : R.drawable.splash_logo_pro; // pro logo
        }
    }

    @Override
    public String[] getLoginBullets(Context context) {
        boolean isPro = LicenseManager.getInstance().isPro();
        // Always three strings: a fixed heading first, then two bullets chosen by license tier.
        return new String[] {
                context.getString(R.string.get_the_most),
                context.getString(
                        isPro ? R.string.login_bullet1_pro : R.string.login_bullet1_free),
                context.getString(
                        isPro ? R.string.login_bullet2_pro : R.string.login_bullet2_free) };
    }

    @Override
    public String getShareBody(Context context) {
        String zenCode = getZenCode(context);
        // The code from getZenCode is passed as the format argument of the chosen share body
        // string.
        return context.getString(
                DeviceUtils.isTablet(context) ? R.string.main_menu_share_body_tablet
                        : R.string.main_menu_share_body, zenCode);
    }

    @Override
    public String getShareSubject(Context context) {
        // The subject depends only on the device type, not on the license.
        return context.getString(DeviceUtils.isTablet(context) ?
                R.string.main_menu_share_subject_tablet
                : R.string.main_menu_share_subject);
    }
}
