/*
 * Stand-in for X5's ValueCallback (Tencent TBS; the served SDK contacts Tencent's servers at
 * start): receives a value later, e.g. the files a page's file chooser picked.
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
