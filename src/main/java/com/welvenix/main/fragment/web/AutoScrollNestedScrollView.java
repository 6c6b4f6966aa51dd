/*
 * Scrolls the view downward by itself, using one Runnable on a main-thread Handler that posts
 * itself again about every interval milliseconds while isScrolling is true. startScroll sets the
 * flag and posts the first tick. pauseScroll only clears the flag, so the next tick ends the
 * chain, and stopScroll also removes pending ticks and the carried remainder. Each tick adds speed
 * to accumulated and scrolls by the whole-pixel part. At the bottom the chain stops and the
 * listener is told once.
 */
package com.welvenix.main.fragment.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;

import androidx.core.widget.NestedScrollView;

public class AutoScrollNestedScrollView
        extends NestedScrollView {
    /**
     * Bounds and increment used by setScrollSpeed, speedUp and speedDown, all in pixels per tick.
     */
    private static final float maxSpeed = 2.0f;
    private static final float minSpeed = 0.2f;
    private static final float speedStep = 0.2f;
    private OnScrollToBottomListener onScrollToBottomListener;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pixels per tick, possibly fractional: 0.4 moves two pixels every five ticks.
     */
    private float speed = 0.4f;
    private int interval = 16;
    private boolean isScrolling = false;
    /**
     * Fractional pixels carried from tick to tick; only stopScroll resets it, so a pause keeps it.
     */
    private float accumulated = 0.0f;
    private Runnable scrollRunnable;

    public AutoScrollNestedScrollView(Context context) {
        super(context);
        this.init();
    }

    public AutoScrollNestedScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.init();
    }

    public AutoScrollNestedScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.init();
    }

    private void init() {
        this.scrollRunnable = new Runnable(){

            @Override
            public final void run() {
                if (!AutoScrollNestedScrollView.this.isScrolling) {
                    return;
                }
                int scrollY = AutoScrollNestedScrollView.this.getScrollY();
                int viewportHeight = AutoScrollNestedScrollView.this.getHeight() - AutoScrollNestedScrollView.this.getPaddingTop() - AutoScrollNestedScrollView.this.getPaddingBottom();
                int contentHeight = AutoScrollNestedScrollView.this.getChildAt(0).getHeight();
                // The bottom is reached when scrollY meets content height minus viewport height,
                // floored at zero, so content shorter than the view ends the scroll on the first
                // tick.
                if (scrollY >= Math.max(0, contentHeight - viewportHeight)) {
                    AutoScrollNestedScrollView.this.isScrolling = false;
                    if (AutoScrollNestedScrollView.this.onScrollToBottomListener != null) {
                        AutoScrollNestedScrollView.this.onScrollToBottomListener.onScrollToBottom();
                    }
                    return;
                }
                // Fractional speeds add up until at least one whole pixel can be scrolled.
                AutoScrollNestedScrollView.this.accumulated += AutoScrollNestedScrollView.this.speed;
                // The cast truncates: at speed 0.4, accumulated goes 0.4, 0.8, 1.2, giving a step
                // of 1 on the third tick and leaving 0.2.
                int step = (int)AutoScrollNestedScrollView.this.accumulated;
                if (step != 0) {
                    AutoScrollNestedScrollView.this.scrollBy(0, step);
                    AutoScrollNestedScrollView.this.accumulated -= step;
                }
                // The tick is only posted again here, so any early return above ends the loop.
                AutoScrollNestedScrollView.this.handler.postDelayed(this, AutoScrollNestedScrollView.this.interval);
            }
        };
    }

    public float getScrollSpeed() {
        return this.speed;
    }

    public final boolean isScrolling() {
        return this.isScrolling;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Pending ticks are removed so none run after the view leaves its window.
        this.stopScroll();
        super.onDetachedFromWindow();
    }

    /**
     * Any posted tick stays queued, sees the cleared flag and returns without posting again.
     */
    public final void pauseScroll() {
        this.isScrolling = false;
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener onScrollToBottomListener) {
        this.onScrollToBottomListener = onScrollToBottomListener;
    }

    /**
     * Clamps into the range 0.2 to 2.0, so 2.1 becomes 2.0 and 0.1 becomes 0.2.
     */
    public void setScrollSpeed(float newSpeed) {
        if (newSpeed <= minSpeed) {
            newSpeed = minSpeed;
        }
        this.speed = newSpeed >= maxSpeed ? maxSpeed : newSpeed;
        Log.e("jiejie", "=====" + this.speed);
    }

    public final void speedDown() {
        this.setScrollSpeed(this.speed - speedStep);
    }

    public final void speedUp() {
        this.setScrollSpeed(this.speed + speedStep);
    }

    public final void startScroll() {
        // Without this guard a second self-posting chain would start and the effective speed would
        // double.
        if (this.isScrolling) {
            return;
        }
        this.isScrolling = true;
        // A tick still queued from before a pause is dropped, so only the new chain runs.
        this.handler.removeCallbacks(this.scrollRunnable);
        this.handler.post(this.scrollRunnable);
    }

    public final void stopScroll() {
        this.isScrolling = false;
        // The remainder is cleared so the next start begins from whole pixels.
        this.accumulated = 0.0f;
        this.handler.removeCallbacks(this.scrollRunnable);
    }

    public static interface OnScrollToBottomListener {
        public void onScrollToBottom();
    }

}
