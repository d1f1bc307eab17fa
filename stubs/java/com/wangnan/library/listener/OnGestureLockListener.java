/*
 * Stand-in for the gesture-lock library's listener (com.wangnan.library, no served artifact):
 * a pattern's start, each cell added, and the finished pattern, as the cell sequence.
 */
package com.wangnan.library.listener;

public interface OnGestureLockListener {
    void onStarted();

    void onProgress(String progress);

    void onComplete(String result);
}
