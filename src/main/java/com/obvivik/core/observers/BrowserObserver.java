package com.obvivik.core.observers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.logging.Logger;

/**
 * Registers itself in the constructor for one browser content URI, and on each change reports the
 * newest row's URL with the resolved browser package.
 */
public class BrowserObserver extends ContentObserver {

    private Context context = null;
    private String packageName;
    private BrowserUriType source = null;

    public BrowserObserver(Context context, Handler handler, BrowserUriType source) {
        super(handler);
        this.context = context;
        this.source = source;
        packageName = source.getBrowserPackage();

        switch (source) {
            case eBrowserBookmarks:
            case eBrowserSearches:
            case eHistUri:
            case eUrlUri:
                // For the stock-browser types, falls back to the other package when the declared
                // one is missing, and leaves packageName null if neither is installed. The
                // registered URI is not changed by this fallback, and other types skip the check.
                if (!isPackageInstalled(packageName)) {
                    if (isPackageInstalled("com.google.android.browser")) {
                        packageName = "com.google.android.browser";
                    } else {
                        // neither default android browser nor google browser
                        // are present
                        packageName = null;
                    }
                }
                break;
        }

        context.getContentResolver().registerContentObserver(getUri(), true, this);
    }

    /**
     * Flag 0 asks for no extra info; only presence is tested.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packagename, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            // this is ok
        }
        return installed;
    }

    private Uri getUri() {
        return source.getUri();
    }

    public enum BrowserUriType {
        eUrlUri(Uri.parse("content://browser/bookmarks"), "com.android.browser"), eHistUri(
                Uri.parse("content://com.android.browser/history"), "com.android.browser"),
        eHistICSUri(Uri.parse("content://com.google.android.browser/history"),
                "com.google.android.browser"), eHistSamsungtUri(Uri.parse("content://com.sec.android.app.sbrowser.browser/history"),
                "com.sec.android.app.sbrowser"), eChromeHistoryUri(Uri.parse("content://com.android.chrome.browser/history"),
                "com.android.chrome"), eChromeBookmarksUri(
                Uri.parse("content://com.android.chrome.browser/bookmarks"), "com.android.chrome"), eBrowserSearches(
                Uri.parse("content://browser/searches"), "com.android.browser"), eBrowserBookmarks(
                Uri.parse("content://browser/bookmarks"), "com.android.browser");

        private final Uri uri;
        private final String browserPackage;

        BrowserUriType(Uri uri, String browserPackage) {
            this.uri = uri;
            this.browserPackage = browserPackage;
        }

        public Uri getUri() {
            return uri;
        }

        public String getBrowserPackage() {
            return browserPackage;
        }
    }

    public void release() {
        if (context != null) {
            this.context = null;
        }

    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        Logger.trace();

        Cursor cursor = null;
        String urlColumn = "url";
        try {
            // Searches keep their text in the "search" column; every other source, including
            // eHistSamsungtUri, which has no case here, reads "url".
            switch (this.source) {
                case eBrowserBookmarks:
                    Logger.debug("Default No.2 brawser History Changed");
                    urlColumn = "url";
                    break;

                case eBrowserSearches:
                    Logger.debug("Default No.2 browser Bookmarks Changed");
                    urlColumn = "search";
                    break;
                case eHistUri:
                    Logger.debug("HistUri History Changed");
                    urlColumn = "url";
                    break;
                case eUrlUri:
                    Logger.debug("UrlUri Changed");
                    urlColumn = "url";
                    break;
                case eChromeHistoryUri:
                    Logger.debug("Chrome History Changed");
                    urlColumn = "url";
                    break;
                case eChromeBookmarksUri:
                    Logger.debug("Chrome Bookmarks Changed");
                    urlColumn = "url";
                    break;
                case eHistICSUri:
                    Logger.debug("eHistICSUri History Changed");
                    urlColumn = "url";
                    break;
            }

            // Order matters: index 0 is the date and index 1 the URL read below.
            String[] columns = { "date", urlColumn };
            // The limit rides on the sort clause so only the newest row comes back; this relies on
            // the provider passing orderBy into its SQL.
            String orderBy = "date desc limit 1";
            cursor = context.getContentResolver().query(getUri(), columns, null, null, orderBy);

            // query returns null when no provider serves the URI, for example when that browser is
            // absent.
            if (cursor == null) {
                Logger.debug("Cursor is null");
                return;
            }

            // there is only one, just wrapping it up in while loop
            while (cursor.moveToNext()) {
                String url = cursor.getString(1);
                String time = cursor.getString(0);
                Logger.debug("obsereved :" + url + " Time: " + time);
                Bundle eventData = new Bundle();
                eventData.putString("__SAD", url);
                eventData.putString("browser_package_name",
                        this.packageName);
                // report the visited url to the event tracker
                ToolkitService.sendMessage(context, 3000,
                        1, eventData);
            }
        } catch (Exception exc) {
            Logger.logException(exc);
        } finally {
            // Closed on every exit once a cursor was obtained, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
