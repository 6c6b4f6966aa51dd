/*
 * Eases the wheel toward a target offset. Each tick moves totalScrollY by a tenth of the remaining
 * offset, or by at least 1 in the offset's direction. When nothing remains, it cancels the future
 * and sends message 3000.
 */
package com.welvenix.main.ui.customview.wheelview;

import java.util.TimerTask;

final class SmoothScrollTimerTask extends TimerTask
{

    public SmoothScrollTimerTask(WheelView wheelView, int offset)
    {
        this.wheelView = wheelView;
        this.offset = offset;
        // Integer.MAX_VALUE marks the remaining offset as not yet loaded from offset.
        realTotalOffset = Integer.MAX_VALUE;
        realOffset = 0;
    }

    public final void run()
    {
        if (realTotalOffset == Integer.MAX_VALUE)
        {
            realTotalOffset = offset;
        }
        // With an offset of 100 the steps are 10, 9, 8 and so on. Once the remainder is below 10,
        // truncation gives 0, so the step becomes ±1; -5, for example, steps by -1.
        realOffset = (int)((float)realTotalOffset * 0.1F);
        if (realOffset == 0)
        {
            int direction;
            if (realTotalOffset < 0)
            {
                direction = -1;
            } else
            {
                direction = 1;
            }
            realOffset = direction;
        }
        if (Math.abs(realTotalOffset) <= 0)
        {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(3000);
        } else
        {
            wheelView.totalScrollY = wheelView.totalScrollY + realOffset;
            wheelView.handler.sendEmptyMessage(1000);
            realTotalOffset = realTotalOffset - realOffset;
        }
    }

    final WheelView wheelView;
    int realTotalOffset;
    int realOffset;
    int offset;
}
