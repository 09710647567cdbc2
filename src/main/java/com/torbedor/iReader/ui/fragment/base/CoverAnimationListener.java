package com.torbedor.iReader.ui.fragment.base;

import android.view.View;
import android.view.animation.Animation;

/** After the top fragment's exit animation, removes its layer and allows the next one. */
class CoverAnimationListener implements Animation.AnimationListener {
    final FragmentViewContainer container;
    final View child;

    CoverAnimationListener(FragmentViewContainer container, View child) {
        this.container = container;
        this.child = child;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (container.coverListener != null) {
            container.coverListener.setAnimating(true);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        container.post(new Runnable() {
            @Override
            public void run() {
                child.clearAnimation();
                container.removeViewInLayout(child);
                container.canAnimateCover = true;
                if (container.coverListener != null) {
                    container.coverListener.setAnimating(false);
                }
                container.requestLayout();
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
