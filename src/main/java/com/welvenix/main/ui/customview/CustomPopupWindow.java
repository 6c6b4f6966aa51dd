/*
 * A PopupWindow put together by a Builder: the caller hands in the content view, its size in
 * pixels (or full screen), click listeners for views inside it, texts for TextViews inside it, and
 * whether the window takes focus and touches.
 */
package com.welvenix.main.ui.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class CustomPopupWindow extends PopupWindow {

    private CustomPopupWindow(Builder builder) {
        super(builder.view,
                builder.fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : builder.width,
                builder.fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : builder.height,
                builder.focusable);
        setTouchable(builder.touchable);
        // A background lets a focusable window close on back and on a touch outside it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        /**
         * The content view; set it directly or through view(View) before build.
         */
        public View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean focusable;
        private boolean touchable = true;
        private boolean fullScreen;

        public Builder(Context context) {
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder widthpx(int width) {
            this.width = width;
            return this;
        }

        public Builder heightpx(int height) {
            this.height = height;
            return this;
        }

        public Builder isFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder isTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        // Full screen wins over widthpx and heightpx.
        public Builder isFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Builder addViewOnclick(int viewId, View.OnClickListener listener) {
            view.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        // Works for any TextView in the content, an EditText included.
        public Builder setContent(int viewId, String text) {
            ((TextView) view.findViewById(viewId)).setText(text);
            return this;
        }

        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }
}
