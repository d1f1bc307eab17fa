/*
 * Declares a click callback that carries two ints, pos and index, to its implementer.
 */
package com.brinerex.hedaplatform.listener;

/**
 * 监听点击
 */
public interface OnPhoneClickListener {
    void onPhoneClick(int pos, int index);
}
