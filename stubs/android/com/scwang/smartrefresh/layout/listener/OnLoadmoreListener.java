/*
 * Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh.layout, not on Maven Central):
 * only the members the app calls.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when the user pulls the content up past its end.
 */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
