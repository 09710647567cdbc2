package com.wellatro.news.ui.content.web;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds a page's video while it plays full screen, over the whole window: black behind it, and no
 * touch goes through to the page below.
 */
public class WebFullscreenContainer extends FrameLayout {

    public WebFullscreenContainer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
