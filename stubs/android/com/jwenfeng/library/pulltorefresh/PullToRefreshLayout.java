/*
 * Stand-in for the PullToRefreshLayout library's layout (no registry serves it). It wraps one
 * content view: pulling down at the top past a threshold starts refresh(), pulling up at the end
 * starts loadMore() when enabled; the content follows the finger and springs back on release.
 * finishRefresh/finishLoadMore end the running one so the next pull can start.
 */
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {

    private BaseRefreshListener refreshListener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private final float threshold;
    private float downY;
    private float pull;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        refreshListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** Starts a refresh as if the user had pulled down, once the layout is running. */
    public void autoRefresh() {
        post(this::startRefresh);
    }

    public void finishRefresh() {
        refreshing = false;
        springBack();
    }

    public void finishLoadMore() {
        loadingMore = false;
        springBack();
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean busy() {
        return refreshing || loadingMore;
    }

    private boolean canPull(float dy) {
        View child = content();
        if (child == null || busy()) return false;
        if (dy > touchSlop) return canRefresh && !child.canScrollVertically(-1);
        if (dy < -touchSlop) return canLoadMore && !child.canScrollVertically(1);
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = content();
        if (child == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Only an allowed pull moves the content.
                pull = canPull(dy) ? dy : 0;
                // Only the content view moves here: no refresh header or load-more footer view is
                // added or shown, unlike the library, whose layout shows its own header and footer
                // views while pulling and loading.
                child.setTranslationY(pull / 2);
                return true;
            case MotionEvent.ACTION_UP:
                if (pull / 2 >= threshold) {
                    startRefresh();
                } else if (-pull / 2 >= threshold) {
                    startLoadMore();
                }
                pull = 0;
                springBack();
                return true;
            case MotionEvent.ACTION_CANCEL:
                pull = 0;
                springBack();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        if (busy() || refreshListener == null) return;
        refreshing = true;
        refreshListener.refresh();
    }

    private void startLoadMore() {
        if (busy() || refreshListener == null) return;
        loadingMore = true;
        refreshListener.loadMore();
    }

    private void springBack() {
        View child = content();
        if (child != null && pull == 0) child.animate().translationY(0).setDuration(200).start();
    }
}
