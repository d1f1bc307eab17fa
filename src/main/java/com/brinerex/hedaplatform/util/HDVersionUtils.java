/*
 * Decides whether a given version string is newer than the installed version name by comparing
 * numeric segments.
 */
package com.brinerex.hedaplatform.util;

import com.android.app.lib.util.AppUtils;

/**
 * 版本比较
 */
public class HDVersionUtils {

    /**
     * 最新版本是否高于已安装的版本（按点分段逐段比较数字，如 2.10.0 > 2.9.1）
     */
    public static boolean hasNew(String latest) {
        return compare(latest, AppUtils.getVersionName()) > 0;
    }

    private static int compare(String v1, String v2) {
        // Null gives no segments, and missing segments count as 0, so "2.1" equals "2.1.0".
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            // Non-digits are stripped first, so "3-beta" becomes 3; an empty or too-long digit
            // string parses as 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
