/*
 * Gets the checked indices and their texts from DialogUtils.showMultiChoiceDialog.
 */
package com.android.app.lib.listener;

public interface OnMultiChoiceListener {

    void onSelection(Integer[] which, CharSequence[] text);

}
