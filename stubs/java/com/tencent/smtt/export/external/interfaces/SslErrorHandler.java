/*
 * Stand-in for X5's SslErrorHandler (Tencent TBS; the served SDK contacts Tencent's servers at
 * start): what to do with a page whose certificate failed.
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    /** Stops loading the page. */
    void cancel();
}
