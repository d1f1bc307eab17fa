/*
 * Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener (no served artifact of the 1.x API).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
