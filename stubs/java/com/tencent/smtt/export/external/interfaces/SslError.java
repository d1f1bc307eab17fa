/*
 * Stand-in for X5's SslError (Tencent TBS; the served SDK contacts Tencent's servers at start):
 * the certificate error of a page, as the platform reported it.
 */
package com.tencent.smtt.export.external.interfaces;

public class SslError extends android.net.http.SslError {

    public SslError(android.net.http.SslError error) {
        super(error.getPrimaryError(), error.getCertificate(), error.getUrl());
    }
}
