/*
 * Declares a callback that reports a clicked item only by its int position.
 */
package com.brinerex.hedaplatform.listener;

/**
 * 监听点击条目
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
