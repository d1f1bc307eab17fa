/*
 * Static shortcuts to resource values and screen metrics. Each value is looked up on every call
 * through the Resources of whatever AppUtils.getActivity() returns at that moment, so that call
 * must yield a live context.
 */
package com.android.app.lib.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ResourcesUtils {

  public static int getColor(int id) {
    return getResources().getColor(id);
  }

  public static String getString(int id) {
    return getResources().getString(id);
  }

  public static float getDimension(int id) {
    return getResources().getDimension(id);
  }

  public static int getDimensionPixelOffset(int id) {
    return getResources().getDimensionPixelOffset(id);
  }

  public static String[] getStringArray(int id) {
    return getResources().getStringArray(id);
  }

  /**
   * This is the factor from dp to pixels, for example 3.0 on a screen where 1dp spans 3 pixels.
   * scaledDensity below also includes the user's font scale.
   */
  public static float density() {
    return getDisplayMetrics().density;
  }

  public static float scaledDensity() {
    return getDisplayMetrics().scaledDensity;
  }

  public static int heightPixels() {
    return getDisplayMetrics().heightPixels;
  }

  public static int widthPixels() {
    return getDisplayMetrics().widthPixels;
  }

  private static DisplayMetrics getDisplayMetrics() {
    return getResources().getDisplayMetrics();
  }

  private static Resources getResources() {
    return AppUtils.getActivity().getResources();
  }
}
