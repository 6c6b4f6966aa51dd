/*
 * Taps on the two agreement links that SpannableUtil.setSpannable makes clickable.
 */
package com.welvenix.main.interfaces;

public interface SpannerListener {
    void onServiceClick();

    void onYinSiClick();
}
