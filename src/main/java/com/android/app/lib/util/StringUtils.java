/*
 * Static helpers for converting strings, numbers and dates, with no shared state. Several of them
 * map zero, empty or unparseable input to an empty string for display.
 */
package com.android.app.lib.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {
  /**
   * 在字符左侧补位填充
   *
   * @param source 待填充的字符
   * @param length 补位后想要获得的字符串长度
   * @param padding 用于填充的字符
   */
  public static String leftPad(String source, int length, int padding) {
    // padding is an int, so StringBuilder appends its decimal digits: leftPad("7", 3, 0) gives
    // "007". A source already at or beyond length comes back unchanged.
    if (length <= source.length()) {
      return source;
    }
    StringBuilder sb = new StringBuilder();
    for (int i = source.length(); i < length; i++) {
      sb.append(padding);
    }
    return sb.append(source).toString();
  }

  /**
   * unix时间戳转换为秒
   *
   * @param milli unix毫秒时间戳
   */
  public static long toUnixTimestamp(long milli) {
    // Integer division truncates, so 1500 ms becomes 1 s. toJavaMsec reverses this only up to the
    // dropped milliseconds.
    return milli / 1000;
  }

  public static String dateFormat(String pattern, Date date) {
    if (date == null) {
      date = new Date();
    }
    // A null date formats the current time. A new SimpleDateFormat is made on each call and uses
    // the default locale and time zone.
    return new SimpleDateFormat(pattern).format(date);
  }

  /**
   * 格式化（yyyy-MM-dd HH:mm:ss）
   */
  public static String formatToSecond(Date date) {
    return StringUtils.dateFormat("yyyy-MM-dd HH:mm:ss", date);
  }

  /**
   * 格式化（yyyy-MM-dd HH:mm）
   */
  public static String formatToMinute(Date date) {
    return StringUtils.dateFormat("yyyy-MM-dd HH:mm", date);
  }

  /**
   * 格式化（yyyy-MM-dd）
   */
  public static String formatToDay(Date date) {
    return StringUtils.dateFormat("yyyy-MM-dd", date);
  }

  /**
   * Null, empty and unparseable input all return defaultValue instead of throwing.
   */
  public static double strToDouble(String str, double defaultValue) {
    if (TextUtils.isEmpty(str)) {
      return defaultValue;
    }

    try {
      return Double.parseDouble(str);
    } catch (NumberFormatException e) {
    }

    return defaultValue;
  }

  /**
   * 空字符串默认值为0
   */
  public static int strToInt(String str) {
    int i = 0;
    if (TextUtils.isEmpty(str)) {
      return i;
    }
    // Only null or empty input is guarded here. Any other non-integer text, such as "1.5", makes
    // parseInt throw NumberFormatException.
    return Integer.parseInt(str);
  }

  /**
   * 空字符串、0或无法解析时返回空字符串
   */
  public static String strToDoubleStr(String str) {
    String r = "";
    if (TextUtils.isEmpty(str)) {
      return r;
    }
    try {
      double d = Double.parseDouble(str);
      if (d == 0) {
        return r;
      } else {
        r = String.valueOf(d);
        // This drops a whole-number suffix: "3.00" parses to 3.0 and is shown as "3", while "2.50"
        // becomes "2.5".
        if (r.endsWith(".0")) {
          r = r.replace(".0", "");
        }
      }
    } catch (NumberFormatException e) {
    }
    return r;
  }

  /**
   * 空字符串及0返回空字符串
   */
  public static String strToIntStr(String str) {
    String r = "";
    if (TextUtils.isEmpty(str)) {
      return r;
    }
    try {
      int i = Integer.parseInt(str);
      if (i == 0) {
        return r;
      } else {
        r = String.valueOf(i);
      }
    } catch (Exception e) {
      // This branch is reached for text that is not an int. "1.0" goes through Float to "1.0" and
      // then becomes "1". Text that Float also rejects, such as "abc", leaves r as "".
      try {
        r = String.valueOf(Float.valueOf(str)); // 防止出现"0.0"及"0.00"的字符串
      } catch (NumberFormatException ex) {
      }
      if (r.endsWith(".0")) {
        r = r.replace(".0", "");
      }
    }
    return r;
  }

  /**
   * double为0时，默认显示为空字符串
   */
  public static String doubleToStrWithEmpty(double d) {
    if (d == 0) {
      return "";
    }
    return String.valueOf(d);
  }

  /**
   * int为0时，默认显示为空字符串
   */
  public static String intToStrWithEmpty(int i) {
    if (i == 0) {
      return "";
    }
    return String.valueOf(i);
  }

  /**
   * 百度地图静态图
   */
  public static String BDStaticImage(double longitude, double latitude, String lable) {
    // Builds a static map image request with the marker and the label both at the same
    // longitude,latitude point. lable is inserted as given into the label style.
    StringBuilder url = new StringBuilder("http://api.map.baidu.com/staticimage?width=720&height=405");
    url.append("&center=").append(longitude).append(",").append(latitude);
    url.append("&zoom=15&copyright=0&dpiType=ph&scale=1");
    url.append("&markers=").append(longitude).append(",").append(latitude);
    url.append("&markerStyles=-1,http://api.map.baidu.com/images/marker_red.png,-1");
    url.append("&labels=").append(longitude).append(",").append(latitude);
    url.append("&labelStyles=").append(lable).append(",1,18,0xffffff,0x000fff,1");
    return url.toString();
  }

  /**
   * 字节数组转16进制字符串
   */
  public static String bytesToHexString(byte[] src){
    StringBuilder stringBuilder = new StringBuilder("");
    if (src == null || src.length <= 0) {
      return null;
    }
    for (int i = 0; i < src.length; i++) {
      // Masking turns a negative byte into 0..255, so -1 becomes "ff", and 10 becomes "0a" once
      // the leading zero is added. Null or empty input returns null rather than an empty string.
      int v = src[i] & 0xFF;
      String hv = Integer.toHexString(v);
      if (hv.length() < 2) {
        stringBuilder.append(0);
      }
      stringBuilder.append(hv);
    }
    return stringBuilder.toString();
  }

  public static long toJavaMsec(long unixTime) {
    return unixTime * 1000;
  }
}
