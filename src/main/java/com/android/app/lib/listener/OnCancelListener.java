/*
 * A single callback with no arguments, for cancellation.
 */
package com.android.app.lib.listener;

public interface OnCancelListener {
    void onCancel();
}
