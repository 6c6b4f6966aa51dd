/*
 * Reports a new wheel selection to the item-selected listener. It skips negative positions and
 * positions equal to the last one reported.
 */
package com.welvenix.main.ui.customview.wheelview;

final class OnItemSelectedRunnable implements Runnable
{

    public OnItemSelectedRunnable(WheelView wheelView)
    {
        // Starting at -1 means the first non-negative selection is always reported.
        oldIndex = -1;
        this.wheelView = wheelView;
    }

    public final void run()
    {
        if (wheelView.getSelectedPosition() < 0)
        {
            return;
        }
        if (wheelView.getSelectedPosition() == oldIndex)
        {
            return;
        } else
        {
            oldIndex = wheelView.getSelectedPosition();
            wheelView.onItemSelectedListener.onItemSelected(wheelView.getSelectedPosition(), wheelView.getSelectedItem());
            return;
        }
    }

    public int oldIndex;
    final WheelView wheelView;
}
