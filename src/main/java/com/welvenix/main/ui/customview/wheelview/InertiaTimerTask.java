/*
 * Runs one tick of fling inertia for a WheelView. The first tick clamps the starting velocity to
 * ±2000. Each tick moves totalScrollY and then reduces the velocity by 20 toward zero. Once the
 * speed is 20 or less, the task cancels the wheel's scheduled future and sends message 2000;
 * otherwise it sends message 1000.
 */
package com.welvenix.main.ui.customview.wheelview;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask
{

    public InertiaTimerTask(WheelView wheelView, float velocityY)
    {
        this.wheelView = wheelView;
        this.velocityY = velocityY;
        // Integer.MAX_VALUE marks the velocity as not yet set, so the first run knows it must
        // initialise it.
        scrollVelocity = Integer.MAX_VALUE;
    }

    public final void run()
    {
        if (scrollVelocity == Integer.MAX_VALUE)
        {
            if (Math.abs(velocityY) > 2000F)
            {
                float clampedVelocity;
                if (velocityY > 0.0F)
                {
                    clampedVelocity = 2000F;
                } else
                {
                    clampedVelocity = -2000F;
                }
                scrollVelocity = clampedVelocity;
            } else
            {
                scrollVelocity = velocityY;
            }
        }
        if (!(Math.abs(scrollVelocity) >= 0.0F && Math.abs(scrollVelocity) <= 20F))
        {
            // The step is a hundredth of the velocity, truncated; with velocity 2000, totalScrollY
            // drops by 20 and the velocity becomes 1980.
            int step = (int)((10F * scrollVelocity) / 1000F);
            wheelView.totalScrollY = wheelView.totalScrollY - step;
            if (!wheelView.isLoop)
            {
                // When the wheel does not loop, the scroll is clamped to the first or last item.
                // The velocity is then set to ±40, which gives a zero-pixel step, falls to ±20,
                // and stops on the next tick.
                if (wheelView.totalScrollY <= (int)((float)(-wheelView.initPosition) * wheelView.itemHeightOuter))
                {
                    scrollVelocity = 40F;
                    wheelView.totalScrollY = (int)((float)(-wheelView.initPosition) * wheelView.itemHeightOuter);
                } else
                if (wheelView.totalScrollY >= (int)((float)(wheelView.items.size() - 1 - wheelView.initPosition) * wheelView.itemHeightOuter))
                {
                    wheelView.totalScrollY = (int)((float)(wheelView.items.size() - 1 - wheelView.initPosition) * wheelView.itemHeightOuter);
                    scrollVelocity = -40F;
                }
            }
            if (scrollVelocity < 0.0F)
            {
                scrollVelocity = scrollVelocity + 20F;
            } else
            {
                scrollVelocity = scrollVelocity - 20F;
            }
            wheelView.handler.sendEmptyMessage(1000);
        } else
        {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(2000);
        }
    }

    final WheelView wheelView;
    final float velocityY;
    float scrollVelocity;
}
