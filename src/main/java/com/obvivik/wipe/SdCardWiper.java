package com.obvivik.wipe;

import android.content.Context;
import android.os.Environment;

import com.ixvozo.toolkit.logging.Logger;

import java.io.File;

/**
 * Erases every file and folder on the external storage.
 */
public class SdCardWiper {

    private final Context context;

    public SdCardWiper(Context context) {
        this.context = context;
    }

    /**
     * @return whether everything on the external storage was deleted.
     */
    public boolean wipe() {
        File root = Environment.getExternalStorageDirectory();
        Logger.log("wiping " + root + " for " + context.getPackageName());
        boolean wiped = true;
        File[] files = root.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            wiped &= delete(file);
        }
        return wiped;
    }

    private static boolean delete(File file) {
        boolean deleted = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleted &= delete(child);
            }
        }
        return file.delete() && deleted;
    }
}
