/*
 * Stand-in for X5's WebResourceResponse (Tencent TBS; the served SDK contacts Tencent's servers at
 * start): the answer a WebViewClient gives for a request it serves itself.
 */
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse extends android.webkit.WebResourceResponse {

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
