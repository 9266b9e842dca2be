package com.obvivik.core.net;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import com.ixvozo.toolkit.logging.Logger;

public class WhitelistStore {

    private SharedPreferences preferences;

    /**
     * Copies the supplied whitelist into the app's shared_prefs directory as white.xml, so the
     * "white" preferences load it. A file that already exists is never overwritten.
     */
    public void copyWhitelistFile(Context context, Callable<InputStream> wlist) {

        // get destination file
        File dstFile =
                new File(context.getFilesDir().getParent().concat("/shared_prefs"), "white.xml");
        if (null != dstFile && dstFile.exists()) {
            preferences = context.getSharedPreferences("white", Context.MODE_PRIVATE);
            return;
        }
        dstFile.getParentFile().mkdirs();
        // io
        InputStream in = null;
        OutputStream out = null;
        try {
            in = wlist.call();
            out = new FileOutputStream(dstFile);

            // Transfer bytes from in to out
            byte[] buf = new byte[512];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
        } catch (Exception ex) {
            Logger.logException(ex);
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }
        // preferences is set even if the copy failed, in which case the whitelist may be empty. An
        // instance opened before the copy is read again from the new file.
        preferences = context.getSharedPreferences("white", Context.MODE_MULTI_PROCESS);
    }

    /**
     * Keys are MD5 strings mapped to true. A key that is not present counts as not whitelisted.
     */
    public boolean isWhitelisted(Context context, String md5, Callable<InputStream> wlist) {
        boolean rc = false;
        if (null == preferences) {
            preferences = context.getSharedPreferences("white", Context.MODE_PRIVATE);
        }
        if (null != preferences) {
            // Fewer than 10 entries is taken to mean the whitelist has not been loaded yet, so a
            // copy is tried.
            if (preferences.getAll().size() < 10) {
                copyWhitelistFile(context, wlist);
            }
            rc = preferences.getBoolean(md5, false);
        }
        return rc;
    }
}
