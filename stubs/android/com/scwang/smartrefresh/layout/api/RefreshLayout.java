/*
 * Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh.layout, not on Maven Central):
 * only the members the app calls.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * What a refresh or load-more callback gets: it ends the running refresh or load-more.
 */
public interface RefreshLayout {

    /**
     * Ends a running refresh; the next pull down can refresh again.
     */
    RefreshLayout finishRefresh();

    /**
     * Ends a running load-more; the next pull up can load again.
     */
    RefreshLayout finishLoadmore();
}
