package com.android.app.lib.constant;

/**
 * Its name is the default SharedPreferences file of SharedLocalData.
 */
public class Global {
}
