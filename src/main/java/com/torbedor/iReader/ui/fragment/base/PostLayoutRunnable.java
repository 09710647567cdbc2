package com.torbedor.iReader.ui.fragment.base;

import android.view.View;

/** Puts the top layer back at rest after a drag that ended without moving it off. */
class PostLayoutRunnable implements Runnable {
    final FragmentViewContainer container;

    PostLayoutRunnable(FragmentViewContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        int count = container.getChildCount();
        if (count == 0) {
            return;
        }
        View top = container.getChildAt(count - 1);
        top.setX(0);
        top.scrollTo(0, 0);
        container.requestLayout();
        container.invalidate();
    }
}
