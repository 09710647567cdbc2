/*
 * A FrameLayout subclass that adds no behaviour of its own. Its constructors only pass their
 * arguments to FrameLayout, so the view can be built in code or inflated from layout XML.
 */
package com.wellatro.news.ui.content;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PictureContentView extends FrameLayout {
    public PictureContentView(Context context) {
        super(context);
    }

    public PictureContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21 onward.
     */
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public PictureContentView(Context context, AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
