/*
 * One-method callback for the title bar back button; a lambda can implement it.
 */
package com.brinerex.hedaplatform.listener;

/**
 * 监听返回（标题栏返回按钮）
 */
public interface OnBackListener {
    void onBack();
}
