/*
 * Runnable that picks a MyWebActivity action by an int code, so callers can post
 * playScheduledBeat or loadSounds through one class.
 */
package com.welvenix.main.fragment.web;

import android.os.SystemClock;

public final class WebActivityTask implements Runnable {
    public final int mode;
    public final MyWebActivity activity;

    public WebActivityTask(MyWebActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                SystemClock.elapsedRealtime();
                return;
            case 1:
                this.activity.playScheduledBeat();
                return;
            // Every code other than 0 and 1 runs loadSounds.
            default:
                this.activity.loadSounds();
                return;
        }
    }
}
