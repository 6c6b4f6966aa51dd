/*
 * A vertical wheel picker over a list of strings. totalScrollY is the scroll distance from
 * initPosition in pixels; the selected row is the one nearest the centre line. Dragging moves
 * totalScrollY directly, a fling runs InertiaTimerTask, and both end with SmoothScrollTimerTask
 * snapping to the nearest row. The tasks talk back through handler: 1000 redraws, 2000 (fling
 * over) starts the snap, 3000 (snap over) reports the selection through OnItemSelectedRunnable.
 */
package com.welvenix.main.ui.customview.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Rows sit on a fixed grid of itemHeightOuter pixels, and the view is always exactly seven rows
 * tall, whatever height its parent offers. Drawing and getSelectedPosition both add the whole rows
 * scrolled to initPosition and pass the result through indexAt, which wraps the index when looping
 * and rejects it otherwise, so both agree on which row is centred. Each wheel keeps at most one
 * scheduled task in future, and every new drag, fling, snap or item list cancels it first.
 */
public class WheelView extends View {
    /**
     * Odd, so one row sits on the centre line with the same number above and below it.
     */
    private static final int VISIBLE_ITEMS = 7;
    /**
     * One thread serves every WheelView in the process, so the ticks of one wheel's task can delay
     * another's.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor();

    /**
     * Grows when the finger moves up (rawY falls), which brings later rows to the centre; setItems
     * resets it to 0.
     */
    int totalScrollY;
    boolean isLoop = true;
    /**
     * The row at the centre while totalScrollY is 0. It is not range-checked: out of range with
     * isLoop off, the centre shows nothing.
     */
    int initPosition;
    float itemHeightOuter;
    List<String> items = new ArrayList<>();
    OnItemSelectedListener onItemSelectedListener;
    /**
     * Bound to the main looper, so invalidate and the selection callback run on the UI thread even
     * when a message is sent from the executor thread. A 3000 message with no listener set is
     * dropped.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                invalidate();
            } else if (msg.what == 2000) {
                smoothScroll();
            } else if (msg.what == 3000 && onItemSelectedListener != null) {
                postDelayed(new OnItemSelectedRunnable(WheelView.this), 200L);
            }
        }
    };

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private ScheduledFuture<?> future;
    /**
     * The raw screen Y of the previous touch event, so each MOVE adds only the distance since the
     * last event.
     */
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        linePaint.setColor(Color.LTGRAY);
        // A whole number of pixels, so snapping by int offsets never drifts from the row grid.
        itemHeightOuter = Math.round(textPaint.getTextSize() * 2.2F);
        // A fling cancels any drag snap or earlier fling and starts the inertia task every 5 ms
        // with the vertical velocity.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelFuture();
                future = EXECUTOR.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /**
     * Cancelling first keeps a fling or snap that is still running from moving the new list.
     */
    public void setItems(List<String> items, int initPosition) {
        cancelFuture();
        this.items = items == null ? new ArrayList<String>() : items;
        this.initPosition = initPosition;
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    // -1 when there are no items.
    public int getSelectedPosition() {
        if (items.isEmpty()) {
            return -1;
        }
        // Worked example with h=79, initPosition 2 and totalScrollY -100: -100/79 = -1.27 rounds
        // to -1, giving row 1.
        return indexAt(initPosition + Math.round(totalScrollY / itemHeightOuter));
    }

    public String getSelectedItem() {
        int position = getSelectedPosition();
        return position < 0 ? null : items.get(position);
    }

    /**
     * cancel(true) also interrupts a task that is mid-run; future is cleared even when it had
     * already finished.
     */
    void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
        }
        future = null;
    }

    // Wraps a row index when looping, clamps it otherwise; -1 means no row.
    private int indexAt(int index) {
        int size = items.size();
        if (isLoop) {
            // Java's % keeps the sign, so it is applied twice: -1 % 5 = -1, then (-1+5) % 5 = 4.
            // size must not be 0; both callers return early on an empty list.
            return ((index % size) + size) % size;
        }
        return index < 0 || index >= size ? -1 : index;
    }

    // Snaps to the nearest row: the part of a row already scrolled is finished or undone.
    private void smoothScroll() {
        cancelFuture();
        int h = (int) itemHeightOuter;
        // Worked example with h=79: totalScrollY 100 gives offset 21, which is not over 39, so
        // delta is -21 and the wheel settles at 79. totalScrollY -100 gives offset 58, so delta is
        // +21 and it settles at -79.
        int offset = ((totalScrollY % h) + h) % h;
        int delta = offset > h / 2 ? h - offset : -offset;
        future = EXECUTOR.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, delta), 0, 10, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Worked example: with h=79 the view is 553 px tall; the width is whatever the spec
        // offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (itemHeightOuter * VISIBLE_ITEMS));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A fling is detected on ACTION_UP and consumed here. The UP branch below then never runs,
        // so the snap is left to the 2000 message sent when the fling ends.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY += (int) (lastY - event.getRawY());
                lastY = event.getRawY();
                if (!isLoop && !items.isEmpty()) {
                    // Worked example with 5 items, initPosition 2 and h=79: the drag is held
                    // between -158 (row 0 centred) and 158 (row 4 centred).
                    int top = (int) (-initPosition * itemHeightOuter);
                    int bottom = (int) ((items.size() - 1 - initPosition) * itemHeightOuter);
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                smoothScroll();
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2F;
        // The two lines frame the centre row, half a row above and half a row below the centre
        // line.
        canvas.drawLine(0, centerY - itemHeightOuter / 2, getWidth(), centerY - itemHeightOuter / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeightOuter / 2, getWidth(), centerY + itemHeightOuter / 2, linePaint);
        if (items.isEmpty()) {
            return;
        }
        // floor rather than a cast, so a negative scroll splits correctly: -100 with h=79 gives -2
        // rows and a remainder of 58.
        int rowsScrolled = (int) Math.floor(totalScrollY / itemHeightOuter);
        float remainder = totalScrollY - rowsScrolled * itemHeightOuter;
        int selected = getSelectedPosition();
        // Moves the baseline so the text's vertical middle lands on y.
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2;
        // Runs from -4 to 4: the seven visible rows plus one beyond each edge, so rows partly
        // scrolled in are drawn too.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = indexAt(initPosition + rowsScrolled + i);
            if (index < 0) {
                continue;
            }
            // The row's centre. When a short looping list repeats the selected index, the distance
            // check in the next line darkens only the copy at the centre.
            float y = centerY + i * itemHeightOuter - remainder;
            // The centre row is dark, the others grey.
            textPaint.setColor(index == selected && Math.abs(y - centerY) < itemHeightOuter / 2 ? Color.BLACK : Color.GRAY);
            canvas.drawText(items.get(index), getWidth() / 2F, y + baseline, textPaint);
        }
    }

    interface OnItemSelectedListener {
        void onItemSelected(int index, String item);
    }
}
