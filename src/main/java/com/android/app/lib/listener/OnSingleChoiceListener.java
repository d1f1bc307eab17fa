/*
 * Gets the picked index and its text as a String from DialogUtils.showSingleChoiceDialog.
 */
package com.android.app.lib.listener;

public interface OnSingleChoiceListener {

    void onSelection(int which, String text);

}
