/*
 * Writes log lines through android.util.Log only while the static DEBUG switch is on, and tags
 * each line with the filtered call stack that getTag builds from class names and line numbers.
 */
package com.android.app.lib.util;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;

public class LogUtils {
  /**
   * This switch is public and mutable, so any code can turn all five level methods on or off at
   * runtime. It is read again on every call.
   */
  public static boolean DEBUG = true;

  public static void e(String msg) {
    if (DEBUG) {
      Log.e(getTag(), msg);
    }
  }

  public static void d(String msg) {
    if (DEBUG) {
      Log.d(getTag(), msg);
    }
  }

  public static void i(String msg) {
    if (DEBUG) {
      Log.i(getTag(), msg);
    }
  }

  public static void w(String msg) {
    if (DEBUG) {
      Log.w(getTag(), msg);
    }
  }

  public static void v(String msg) {
    if (DEBUG) {
      Log.v(getTag(), msg);
    }
  }

  private static String getTag() {
    StackTraceElement[] elements = Thread.currentThread().getStackTrace();

    if (elements == null || elements.length <= 0) {
      return AppUtils.getPackageName();
    }

    StringBuilder builder = new StringBuilder();
    for (StackTraceElement element : elements) {
      String name = element.getClassName();
      // 过滤框架类拼装TAG
      if (!element.isNativeMethod()
          && !name.equals(Thread.class.getName())
          && !name.equals(Handler.class.getName())
          && !name.equals(Looper.class.getName())
          && !name.equals(Method.class.getName())
          && !name.equals(Instrumentation.class.getName())
          && !name.equals(Activity.class.getName())
          && !name.startsWith("android.app.ActivityThread")
          && !name.startsWith("com.android.internal.os.ZygoteInit")
          && !name.equals(LogUtils.class.getName())) {
        builder.append(name).append('_').append(element.getLineNumber()).append('|');
      }
    }
    return builder.toString();
  }
}
