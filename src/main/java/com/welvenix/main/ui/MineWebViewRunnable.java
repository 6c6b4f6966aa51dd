/*
 * Runs one of two static MineWebViewActvivity methods for the stored activity, chosen by action: 0
 * calls runScheduledBeat, and every other value calls loadRhythmSamples.
 */
package com.welvenix.main.ui;

public final class MineWebViewRunnable implements Runnable {
    public final int action;
    public final MineWebViewActvivity activity;

    public MineWebViewRunnable(MineWebViewActvivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                MineWebViewActvivity.runScheduledBeat(activity);
                break;
            default:
                MineWebViewActvivity.loadRhythmSamples(activity);
                break;
        }
    }
}
