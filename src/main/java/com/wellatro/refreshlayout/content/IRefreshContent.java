/*
 * Abstracts the scrollable content of a refresh container, so the container can measure, lay out,
 * fling and edge-test it, and attach header and footer views, without knowing its concrete view
 * type.
 */
package com.wellatro.refreshlayout.content;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.refreshlayout.footer.IRefreshFooter;
import com.wellatro.refreshlayout.header.IRefreshHeader;

public interface IRefreshContent {
    View getView();

    void fling(int velocityY);

    void scrollToHeader();

    /**
     * Returning false means the content is treated as resting at its top edge.
     */
    boolean canScrollUp();

    boolean canScrollDown();

    int getMeasuredWidth();

    int getMeasuredHeight();

    void measure(int widthSpec, int heightSpec);

    void layout(int l, int t, int r, int b);

    int getTop();

    int getBottom();

    ViewGroup.LayoutParams getLayoutParams();

    void addHeader(IRefreshHeader header);

    void removeHeader(IRefreshHeader header);

    void showHeader();

    void hideHeader();

    void addFooter(IRefreshFooter footer);

    void removeFooter(IRefreshFooter footer);

    void showFooter();

    void hideFooter();
}
