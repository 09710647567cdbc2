package com.wellatro.news.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Lets a full-screen (translucent status bar) screen shrink above the soft keyboard, which
 * adjustResize alone doesn't do there: the content is given the height that stays visible.
 */
public final class ActivityResizeUtil {

    private final View mChild;
    private final FrameLayout.LayoutParams mParams;
    private int mUsableHeightPrevious;

    private ActivityResizeUtil(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChild = content.getChildAt(0);
        mParams = (FrameLayout.LayoutParams) mChild.getLayoutParams();
        mChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChild();
            }
        });
    }

    /**
     * To be called after setContentView.
     */
    public static void assistActivity(Activity activity) {
        new ActivityResizeUtil(activity);
    }

    private void resizeChild() {
        Rect visible = new Rect();
        mChild.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom;
        if (usableHeight == mUsableHeightPrevious) {
            return;
        }
        int fullHeight = mChild.getRootView().getHeight();
        int keyboardHeight = fullHeight - usableHeight;
        // a difference of more than a quarter of the screen is the keyboard, not a system bar
        mParams.height = keyboardHeight > fullHeight / 4 ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        mChild.requestLayout();
        mUsableHeightPrevious = usableHeight;
    }
}
