package com.torbedor.iReader.read.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.torbedor.iReader.read.HighLine.TaggingViewExtended;

/**
 * The summary page has measured itself: it is placed centred over the tagged paragraph (below it
 * when there is no room above), kept inside the screen's margins, and shown. Closing removes it.
 */
class TaggingActionListener implements TaggingViewExtended.OnActionListener {

    final BookBrowserFragment fragment;
    final TaggingViewExtended view;
    final int bodyWidth;
    final int margin;
    final int padding;
    final Rect rectBorder;

    TaggingActionListener(BookBrowserFragment fragment, TaggingViewExtended view, int bodyWidth, int margin,
                          int padding, Rect rectBorder) {
        this.fragment = fragment;
        this.view = view;
        this.bodyWidth = bodyWidth;
        this.margin = margin;
        this.padding = padding;
        this.rectBorder = rectBorder;
    }

    @Override
    public void onResize(int width, int height) {
        int pageWidth = fragment.bookView.getMeasuredWidth();
        int pageHeight = fragment.bookView.getMeasuredHeight();
        int windowHeight = height + padding * 2;
        int x = rectBorder.centerX() - bodyWidth / 2;
        if (x < 0) {
            x = margin;
        } else if (x + bodyWidth > pageWidth) {
            x = pageWidth - bodyWidth - margin;
        }
        int y = rectBorder.top - windowHeight - 5;
        if (y < 0) {
            y = Math.min(rectBorder.bottom, Math.max(0, pageHeight - windowHeight));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bodyWidth, windowHeight);
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClose() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }
}
