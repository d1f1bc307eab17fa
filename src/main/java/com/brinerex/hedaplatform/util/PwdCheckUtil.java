/*
 * Checks that a string holds at least one ASCII digit, one lowercase and one uppercase ASCII
 * letter.
 */
package com.brinerex.hedaplatform.util;

/**
 * 密码规则校验
 */
public class PwdCheckUtil {

    /**
     * 是否同时包含数字、小写字母和大写字母
     */
    public static boolean isContainAll(String str) {
        boolean isDigit = false;
        boolean isLowerCase = false;
        boolean isUpperCase = false;
        // Null or empty gives false; other characters are ignored, so "aB3!" passes and "ab3"
        // fails.
        for (int i = 0; str != null && i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= '0' && c <= '9') {
                isDigit = true;
            } else if (c >= 'a' && c <= 'z') {
                isLowerCase = true;
            } else if (c >= 'A' && c <= 'Z') {
                isUpperCase = true;
            }
        }
        return isDigit && isLowerCase && isUpperCase;
    }
}
