package com.brinerex.hedaplatform.util;

/**
 * String helpers of the app.
 */
public class StringUtils {

    /**
     * Left-pads s with '0' to len characters; a string already that long or longer comes back
     * unchanged.
     */
    public static String addZero(String s, int len) {
        StringBuilder builder = new StringBuilder();
        for (int i = s.length(); i < len; i++) {
            builder.append('0');
        }
        return builder.append(s).toString();
    }
}
