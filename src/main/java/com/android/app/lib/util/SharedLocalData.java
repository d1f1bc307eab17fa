/*
 * Wraps one named SharedPreferences file for typed reads and writes. The file name is fixed at
 * construction and defaults to the Global class name. The SharedPreferences object is looked up
 * again on every call from AppUtils.getActivity() in private mode. Writes go through apply(), so
 * they reach memory at once and reach disk in the background.
 */
package com.android.app.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.app.lib.constant.Global;

public class SharedLocalData {
  /**
   * This is the name of the preferences file, so two instances with the same name share the same
   * stored values.
   */
  private String name;

  public SharedLocalData() {
    name = Global.class.getName();
  }

  public SharedLocalData(String name) {
    this.name = name;
  }

  /**
   * The fully qualified class name is used, so new SharedLocalData(Global.class) reads and writes
   * the same file as the no-argument constructor.
   */
  public SharedLocalData(Class<?> cls) {
    this.name = cls.getName();
  }

  public void put(String key, boolean value) {
    SharedPreferences.Editor editor = getSharedPreferences().edit();
    editor.putBoolean(key, value);
    editor.apply();
  }

  public void put(String key, float value) {
    SharedPreferences.Editor editor = getSharedPreferences().edit();
    editor.putFloat(key, value);
    editor.apply();
  }

  public void put(String key, int value) {
    SharedPreferences.Editor editor = getSharedPreferences().edit();
    editor.putInt(key, value);
    editor.apply();
  }

  public void put(String key, long value) {
    SharedPreferences.Editor editor = getSharedPreferences().edit();
    editor.putLong(key, value);
    editor.apply();
  }

  public void put(String key, String value) {
    SharedPreferences.Editor editor = getSharedPreferences().edit();
    editor.putString(key, value);
    editor.apply();
  }

  /**
   * The two boolean getters differ only in what a missing key returns: true here, and false in
   * getBooleanFALSE.
   */
  public boolean getBooleanTRUE(String key) {
    return getSharedPreferences().getBoolean(key, true);
  }
  public boolean getBooleanFALSE(String key) {
    return getSharedPreferences().getBoolean(key, false);
  }

  public float getFloat(String key) {
    return getSharedPreferences().getFloat(key, 0f);
  }

  public int getInt(String key) {
    return getSharedPreferences().getInt(key, 0);
  }
  public int getInt(String key, int defValue) {
    return getSharedPreferences().getInt(key, defValue);
  }

  public long getLong(String key) {
    return getSharedPreferences().getLong(key, 0);
  }

  /**
   * A missing key yields "" rather than null, in the same way that the numeric getters without a
   * default yield 0.
   */
  public String getString(String key) {
    return getSharedPreferences().getString(key, "");
  }
  public String getString(String key, String defValue) {
    return getSharedPreferences().getString(key, defValue);
  }
  
  public void remove(String key) {
    SharedPreferences.Editor editor = getSharedPreferences().edit();
    editor.remove(key);
    editor.apply();
  }

  public void clear() {
    SharedPreferences.Editor editor = getSharedPreferences().edit();
    editor.clear();
    editor.apply();
  }

  private SharedPreferences getSharedPreferences() {
    return AppUtils.getActivity().getSharedPreferences(name, Context.MODE_PRIVATE);
  }
}
