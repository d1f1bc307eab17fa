/*
 * Declares a callback that receives a clicked message row as an int-keyed SparseArray of fastjson
 * JSONObjects.
 */
package com.brinerex.hedaplatform.listener;

import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;

/**
 * 监听点击条目
 */
public interface OnMsgItemClickListener {
    void onMsgItemClick(SparseArray<JSONObject> row);
}
