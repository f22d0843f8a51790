package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for the pull-to-refresh library's listener (the library is not served by any
 * registry): told when a refresh starts.
 */
public interface OnRefreshListener {
    void onRefresh();
}
