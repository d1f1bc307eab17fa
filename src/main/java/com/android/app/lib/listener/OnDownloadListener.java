/*
 * Callbacks for a download's start, its byte progress with a done flag, and its errors.
 */
package com.android.app.lib.listener;

import java.io.IOException;

public interface OnDownloadListener {

    void onStart();

    void onLoading(long current, long total, boolean done);

    void onError(int error, IOException e);

}
