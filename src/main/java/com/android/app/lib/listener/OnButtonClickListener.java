package com.android.app.lib.listener;

public interface OnButtonClickListener {
    /**
     * @param which 0 确定，1 取消
     */
    void onClick(int which);
}
