/*
 * Lets MyWebActivity post one of two actions as a Runnable, carrying the activity, a word
 * bean, a text and a position. Which constructor is used fixes the action, and because the fields
 * are final a task always replays the same arguments.
 */
package com.welvenix.main.fragment.web;

import com.welvenix.main.bean.TextWordBean;

public final class WebDelayedTask implements Runnable {
    public final int mode;
    public final MyWebActivity activity;
    public final TextWordBean.WordBean word;
    public final int position;
    public final String text;

    /**
     * Only the parameter order tells the constructors apart: (word, text, position) selects mode
     * 0, so swapping argument order silently changes the action.
     */
    public WebDelayedTask(MyWebActivity activity, TextWordBean.WordBean word, String text, int position) {
        this.mode = 0;
        this.activity = activity;
        this.word = word;
        this.text = text;
        this.position = position;
    }

    public WebDelayedTask(MyWebActivity activity, int position, TextWordBean.WordBean word, String text) {
        this.mode = 1;
        this.activity = activity;
        this.position = position;
        this.word = word;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.buildScore(this.word, this.text, this.position);
                return;
            default:
                this.activity.onBeanLatest(this.position, this.word, this.text);
                return;
        }
    }
}
