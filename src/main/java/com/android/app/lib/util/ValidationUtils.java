/*
 * Validates phone-number strings against a pattern.
 */
package com.android.app.lib.util;

import android.text.TextUtils;

public class ValidationUtils {

    /**
     * 手机号：11位，1开头，第二位3-9
     */
    public static boolean isMobile(String mobile) {
        // matches needs the whole string to fit, so surrounding spaces fail.
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }
}
