package com.torbedor.iReader.globalDialog;

import android.view.ViewGroup;
import android.view.animation.Animation;

/** When the float view has faded out after its close button, it leaves the page. */
class FloatHideAnimationListener implements Animation.AnimationListener {
    final FloatCloseClickListener owner;

    FloatHideAnimationListener(FloatCloseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        final android.view.View floatView = owner.holder.fragment.mFloatView;
        if (floatView != null && floatView.getParent() instanceof ViewGroup) {
            floatView.post(new Runnable() {
                @Override
                public void run() {
                    floatView.clearAnimation();
                    if (floatView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) floatView.getParent()).removeView(floatView);
                    }
                }
            });
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
