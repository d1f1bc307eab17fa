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

    /**
     * 菜单路由 app!&lt;code&gt;?&lt;url&gt; 的 code（'!' 与其后第一个 '?' 之间：url、menuLevel2、menuLevel3、
     * contact、message、mine…）；不是路由时为 ""
     */
    public static String getAppCode(String value) {
        int start = value == null ? -1 : value.indexOf('!');
        if (start == -1) {
            return "";
        }
        int end = value.indexOf('?', start);
        return end == -1 ? value.substring(start + 1) : value.substring(start + 1, end);
    }

    /**
     * 菜单路由 app!&lt;code&gt;?&lt;url&gt; 的 url（code 后第一个 '?' 之后的全部，可再含 '?'、'&amp;'）；没有时为 ""
     */
    public static String getAppUrl(String value) {
        int start = value == null ? -1 : value.indexOf('!');
        int end = start == -1 ? -1 : value.indexOf('?', start);
        return end == -1 ? "" : value.substring(end + 1);
    }
}
