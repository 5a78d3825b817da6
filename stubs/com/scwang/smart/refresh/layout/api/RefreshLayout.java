package com.scwang.smart.refresh.layout.api;

/**
 * Stand-in for the refresh library's RefreshLayout interface: finishLoadMore(delayed) finishes a
 * load more after that many milliseconds.
 */
public interface RefreshLayout {
    void finishLoadMore(int delayed);
}
