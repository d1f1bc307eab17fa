/*
 * Callback that FileUtils.unZipFile calls after its extraction loop ends without an exception.
 */
package com.android.app.lib.listener;

/**
 * 描述：压缩/解压监听
 */
public interface OnCompleteListener {

    void onComplete();

}
