/*
 * Lets MyWebActivity post one of two actions as a Runnable, carrying the activity, a word
 * bean, a chord-image type and a request id. Which constructor is used fixes the action, and
 * because the fields are final a task always replays the same arguments.
 */
package com.welvenix.main.fragment.web;

import com.welvenix.main.bean.TextWordBean;

public final class WebDelayedTask implements Runnable {
    public final int mode;
    public final MyWebActivity activity;
    public final TextWordBean.WordBean word;
    public final int requestId;
    public final String svgMusicType;

    /**
     * Only the parameter order tells the constructors apart: (word, svgMusicType, requestId)
     * selects mode 0, so swapping argument order silently changes the action.
     */
    public WebDelayedTask(MyWebActivity activity, TextWordBean.WordBean word, String svgMusicType, int requestId) {
        this.mode = 0;
        this.activity = activity;
        this.word = word;
        this.svgMusicType = svgMusicType;
        this.requestId = requestId;
    }

    public WebDelayedTask(MyWebActivity activity, int requestId, TextWordBean.WordBean word, String svgMusicType) {
        this.mode = 1;
        this.activity = activity;
        this.requestId = requestId;
        this.word = word;
        this.svgMusicType = svgMusicType;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.buildScore(this.word, this.svgMusicType, this.requestId);
                return;
            default:
                this.activity.onBeanLatest(this.requestId, this.word, this.svgMusicType);
                return;
        }
    }
}
