package com.wellatro.nightmode.helper.progressdrawable;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.AbsSeekBar;

import com.wellatro.nightmode.util.INightMode;

/**
 * Helper for the android:progressDrawable attr of a seek bar, which keeps the track's bounds and
 * the current progress across the swap.
 */
public class AbsSeekBarProgressDrawableAttrHelper<T extends AbsSeekBar & INightMode> extends ProgressDrawableAttrHelper<T> {

    public AbsSeekBarProgressDrawableAttrHelper(T view) {
        super(view);
    }

    @Override
    protected void doApplyAttr(Resources.Theme theme) {
        Drawable old = mView.getProgressDrawable();
        Rect bounds = old != null ? new Rect(old.getBounds()) : null;
        int progress = mView.getProgress();
        super.doApplyAttr(theme);
        Drawable current = mView.getProgressDrawable();
        if (current != null && bounds != null) {
            current.setBounds(bounds);
        }
        mView.setProgress(0);
        mView.setProgress(progress);
    }
}
