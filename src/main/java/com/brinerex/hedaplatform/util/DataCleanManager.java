/*
 * Measures and clears the app's internal cache directory, plus the external cache directory while
 * external storage is mounted. getFolderSize sums sizes recursively, getFormatSize renders the
 * total, and clearing goes through the recursive deleteDir.
 */
package com.brinerex.hedaplatform.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小及清理（内部缓存与外部缓存目录）
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir can return null; getFolderSize counts a null directory as 0
            // bytes.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        // deleteDir removes the cache directory itself as well as its contents; the boolean result
        // is ignored here.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录下的所有文件及子目录，再删除目录本身（也可为单个文件）
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; children != null && i < children.length; i++) {
                // Stops at the first child that fails to delete and returns false, leaving later
                // children and this directory in place.
                if (!deleteDir(new File(dir, children[i]))) {
                    return false;
                }
            }
        }
        // Plain files and directories already emptied reach here; File.delete fails on a directory
        // that still has children.
        return dir.delete();
    }

    public static long getFolderSize(File file) {
        long size = 0;
        File[] files = file == null ? null : file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // Only file lengths are added; a directory contributes the sum of its contents, not
            // its own entry size.
            size += files[i].isDirectory() ? getFolderSize(files[i]) : files[i].length();
        }
        return size;
    }

    /**
     * 格式化大小，如 0K、12.5KB、3.21MB
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Anything under 1024 bytes shows as "0K", e.g. 900 bytes.
        if (kiloByte < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        // Divides until the value is below 1024 or the unit is TB: 3,366,000 bytes is 3287.1 KB,
        // then 3.21 MB.
        while (kiloByte >= 1024 && unit < units.length - 1) {
            kiloByte /= 1024;
            unit++;
        }
        // new BigDecimal(double) takes the exact binary value, then rounds half up to exactly two
        // places, so 12800 bytes prints as 12.50KB.
        return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
