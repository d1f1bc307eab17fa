/*
 * Declares a callback that hands a clicked bottom entry's string code to its implementer.
 */
package com.brinerex.hedaplatform.listener;

/**
 * 监听点击底部
 */
public interface OnBottomClickListener {
    void onClick(String code);
}
