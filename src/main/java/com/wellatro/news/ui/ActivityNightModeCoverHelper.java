/*
 * Dims an activity by laying a full-size translucent black view over its window's decor view. The
 * mask is added at construction when nightMode is true. onNightmodeChanged adds it again or
 * removes it.
 */
package com.wellatro.news.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.news.common.R;

public class ActivityNightModeCoverHelper {
    private final View maskView;
    private final ViewGroup decorView;

    public ActivityNightModeCoverHelper(Activity activity, boolean nightMode) {
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new View(activity);
        maskView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(activity.getResources().getColor(R.color.black_4d000000));
        if (nightMode) {
            decorView.addView(maskView);
        }
    }

    public void onNightmodeChanged(boolean isNightmode) {
        if (isNightmode) {
            // Adding a view that already has a parent throws IllegalStateException, so it is
            // detached first. Re-adding also puts the mask on top of any views added since.
            if (maskView.getParent() != null) {
                decorView.removeView(maskView);
            }
            decorView.addView(maskView);
        } else {
            // removeView does nothing when the mask is not currently a child, so turning night
            // mode off twice does no harm.
            decorView.removeView(maskView);
        }
    }

}
