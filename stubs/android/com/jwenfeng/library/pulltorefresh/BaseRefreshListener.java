/*
 * Stand-in for the PullToRefreshLayout library's BaseRefreshListener (no registry serves it):
 * what PullToRefreshLayout calls when a refresh or a load-more starts.
 */
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {

    void refresh();

    void loadMore();
}
