package com.obvivik.core.reports;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.util.List;

import com.ixvozo.toolkit.logging.Logger;

/**
 * Opens threat report pages in the browser.
 */
public abstract class ThreatReports {

    private static final String THREAT_LABS_SERVER_URL = "http://www.security-reports.example/mobile/";
    private static final String THREAT_LABS_APP_DETAILS_PAGE = "android-app-reports/app/threat-detected/details";
    private static final String THREAT_LABS_VIRUS_INFO_PAGE = "virus-and-malware-information/info/threat-detected/details";
    private static final String THREAT_LABS_WEBSITE_SAFETY_PAGE = "website-safety-reports/domain/threat-detected/details";

    public static enum UtmSource {
        TDPU;
    }

    public static enum UtmMedium {
        ADA,
        AAS,
        AFS,
        AWDA
    }

    /**
     * Sends a VIEW intent for the URL. startActivity throws ActivityNotFoundException if nothing
     * can open it, and this method does not catch it.
     */
    private static void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(uri);

        Logger.log("Starting browser with URL: " + uri.toString());
        i.setAction("android.intent.action.VIEW");
        context.startActivity(i);
    }

    // App details
    // Input:
    // IDN: a base64 encoded string of the package name of the desired app
    // official: 1 if the app was installed from a known market, else 0
    // utm_source, utm_medium: tracking values
    // prod: AVP or AVF, [case sensitive]

    public static void showAppThreatDetails(Context context, String pkgName, UtmSource utmSource, UtmMedium utmMedium) {

        String installerPackage = null;
        boolean isOfficial = false;
        PackageManager pkgMgr = context.getPackageManager();

        // getInstallerPackageName throws IllegalArgumentException for a package that is not
        // installed. installerPackage then stays null and the app counts as not official.
        try {
            installerPackage = pkgMgr.getInstallerPackageName(pkgName);
            Logger.log("Got installer package name. package: " + pkgName + " installer: " + installerPackage);
        } catch (IllegalArgumentException e) {
            Logger.log("App not installed. package name=" + pkgName);
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=foo"));

        // check if installer package name is a known marketplace
        List<ResolveInfo> allMarkets = pkgMgr.queryIntentActivities(intent, 0);

        // isOfficial is reassigned on every pass, so it ends true only when the loop breaks on a
        // match.
        for (ResolveInfo currMarket : allMarkets) {
            String pkg = "";
            try {
                pkg = currMarket.activityInfo.applicationInfo.packageName;
            } catch (Exception e) {
                Logger.log("Failed to get package name for activity!");
                continue;
            }

            isOfficial = !TextUtils.isEmpty(installerPackage) && installerPackage.equals(pkg);

            if (isOfficial) {
                // we found the right market. no need to continue iterating.
                break;
            }
        }

        // No installed market matched, so compare against the known market packages.
        if (!isOfficial && !TextUtils.isEmpty(installerPackage)) {
            if ("com.android.vending".equals(installerPackage) || "com.google.android.feedback".equals(installerPackage)
                    || "com.amazon.venezia".equals(installerPackage)) {

                isOfficial = true;
            }
        }

        // A null license means the free product code "AVF" is sent.
        boolean isPaid = false;
        if (com.ixvozo.toolkit.license.LicenseManager.getLicense() != null) {
            isPaid = com.ixvozo.toolkit.license.LicenseManager.getLicense().isPremium();
        }

        StringBuilder urlSb = new StringBuilder(THREAT_LABS_SERVER_URL);
        // pkgName must not be null. NO_WRAP keeps line breaks out of the query. For example,
        // "com.a" with TDPU/ADA gives
        // ...details?IDN=Y29tLmE=&official=1&utm_source=TDPU&utm_medium=ADA&prod=AVF.
        urlSb.append(THREAT_LABS_APP_DETAILS_PAGE + "?IDN=")
                .append(Base64.encodeToString(pkgName.getBytes(), Base64.NO_WRAP)).append("&official=")
                .append(isOfficial ? "1" : "0").append("&utm_source=").append(utmSource.name()).append("&utm_medium=")
                .append(utmMedium.name()).append("&prod=").append(isPaid ? "AVP" : "AVF");

        openUrl(context, urlSb.toString());
    }

    // Virus details
    // Input:
    // IDNT: base64 string of the threat name
    // utm_source, utm_medium: tracking values
    // prod: AVP or AVF

    public static void showVirusInfo(Context context, String threatName, UtmSource utmSource, UtmMedium utmMedium) {

        boolean isPaid = false;
        if (com.ixvozo.toolkit.license.LicenseManager.getLicense() != null) {
            isPaid = com.ixvozo.toolkit.license.LicenseManager.getLicense().isPremium();
        }

        StringBuilder urlSb = new StringBuilder(THREAT_LABS_SERVER_URL);
        // threatName must not be null. It is Base64-encoded as IDNT in the same way as IDN.
        urlSb.append(THREAT_LABS_VIRUS_INFO_PAGE + "?IDNT=")
                .append(Base64.encodeToString(threatName.getBytes(), Base64.NO_WRAP)).append("&utm_source=").append(utmSource.name())
                .append("&utm_medium=").append(utmMedium.name()).append("&prod=").append(isPaid ? "AVP" : "AVF");

        openUrl(context, urlSb.toString());
    }

    // Website details
    // Input:
    // IDNF: a base64 encoded string of the URL address of the desired site
    // utm_source, utm_medium: tracking values
    // prod: AVP or AVF

    public static void showWebsiteSafety(Context context, String urlAddress, UtmSource utmSource, UtmMedium utmMedium) {

        boolean isPaid = false;
        if (com.ixvozo.toolkit.license.LicenseManager.getLicense() != null) {
            isPaid = com.ixvozo.toolkit.license.LicenseManager.getLicense().isPremium();
        }

        StringBuilder urlSb = new StringBuilder(THREAT_LABS_SERVER_URL);
        // urlAddress must not be null. It is Base64-encoded as IDNF.
        urlSb.append(THREAT_LABS_WEBSITE_SAFETY_PAGE + "?IDNF=")
                .append(Base64.encodeToString(urlAddress.getBytes(), Base64.NO_WRAP)).append("&utm_source=").append(utmSource.name())
                .append("&utm_medium=").append(utmMedium.name()).append("&prod=").append(isPaid ? "AVP" : "AVF");

        openUrl(context, urlSb.toString());
    }

}
