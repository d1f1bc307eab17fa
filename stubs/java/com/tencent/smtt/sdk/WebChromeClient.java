/*
 * Stand-in for X5's WebChromeClient (Tencent TBS; the served SDK contacts Tencent's servers at
 * start): a page's title and its file chooser. WebView hands the system web view's callbacks on
 * to it (openFileChooser is the older platforms' form of onShowFileChooser).
 */
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        callback.onReceiveValue(null);
    }

    /** True when the app shows a chooser and will answer through the callback. */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        return false;
    }

    /** What the page's file input asks for, as the platform gave it. */
    public static class FileChooserParams {
        final android.webkit.WebChromeClient.FileChooserParams params;

        FileChooserParams(android.webkit.WebChromeClient.FileChooserParams params) {
            this.params = params;
        }
    }
}
