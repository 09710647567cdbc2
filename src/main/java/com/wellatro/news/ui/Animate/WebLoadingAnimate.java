/*
 * Shows a loading screen whose drawing and pulsing animation are all handled by a
 * WebLoadingDrawable built in the constructor. startLoading and finishLoading start and stop the
 * pulse, and setGroup swaps the channel shown. When the view leaves the window, the drawable is
 * stopped and released, so later calls do nothing.
 */
package com.wellatro.news.ui.Animate;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.Group;
import com.wellatro.nightmode.preference.NightModeConfig;

public class WebLoadingAnimate extends View {
    private WebLoadingDrawable mDrawable;

    public WebLoadingAnimate(Context context, Group group, int topMargin) {
        super(context);
        init();
        mDrawable = new WebLoadingDrawable(context, this, group, topMargin);
    }

    private void init() {
        // The background follows the night-mode setting read once, at construction.
        setBackgroundResource(NightModeConfig.getInstance().getNightMode() ? R.color.panel_bg_nt : R.color.panel_bg);
    }

    public void destroy() {
        if (null != mDrawable) {
            mDrawable.destroy();
        }
    }

    public void startLoading() {
        if (null != mDrawable) {
            mDrawable.start();
        }
    }

    public void finishLoading() {
        if (null != mDrawable) {
            mDrawable.stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != mDrawable) {
            mDrawable.draw(canvas);
        }
    }

    public void setGroup(Group group) {
        // A null group is ignored here, so the drawable keeps its current colour and icon instead
        // of switching to its defaults.
        if (group != null && mDrawable != null) {
            mDrawable.setGroup(group);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDrawable != null) {
            mDrawable.stop();
            mDrawable = null;
        }
    }
}
