package com.ixvozo.utils.storage;

import android.os.StatFs;

public class StorageUtils {

    /**
     * The free part of the file system that holds the path, in percent.
     */
    public static int getFreeSpacePercentage(String path) {
        StatFs stat = new StatFs(path);
        return (int) (100L * stat.getAvailableBytes() / stat.getTotalBytes());
    }
}
