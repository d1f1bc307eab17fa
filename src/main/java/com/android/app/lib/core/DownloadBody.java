/*
 * Wraps an OkHttp response body so that reading it streams progress to an OnDownloadListener.
 * contentType and contentLength pass straight through. source lazily builds one buffered, counting
 * source, and every later call reuses it.
 */
package com.android.app.lib.core;

import com.android.app.lib.listener.OnDownloadListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Response body that reports each read to the listener: bytes so far, the length the server gave
 * (-1 when unknown), and done once the end is reached.
 */
public class DownloadBody extends ResponseBody {
    private final ResponseBody body;
    private final OnDownloadListener listener;
    private BufferedSource source;

    public DownloadBody(ResponseBody body, OnDownloadListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once so that repeated source() calls share one running total instead of restarting
        // the count.
        if (source == null) {
            source = Okio.buffer(progress(body.source()));
        }
        return source;
    }

    private Source progress(Source source) {
        return new ForwardingSource(source) {
            private long totalRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // A read of -1 marks the end of the stream and adds nothing. For example, reads of
                // 8192 and then -1 report 8192 twice, the second time with done set to true.
                totalRead += read != -1 ? read : 0;
                if (listener != null) {
                    listener.onLoading(totalRead, contentLength(), read == -1);
                }
                return read;
            }
        };
    }
}
