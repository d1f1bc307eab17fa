/*
 * Delegates to android.util.Base64 with NO_WRAP, giving one line with no inserted newlines.
 */
package com.brinerex.hedaplatform.util;

/**
 * Base64 编码（密码等提交前编码）
 */
public class Base64 {

    /**
     * 标准 Base64，不换行
     */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
