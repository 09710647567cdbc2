/*
 * Reapplies a ProgressBar's progress drawable from the theme, guarded by flag 64, by resolving the
 * stored theme attribute and handing the drawable to setProgressDrawable.
 */
package com.wellatro.nightmode.helper.progressdrawable;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import com.wellatro.nightmode.helper.AttrHelper;
import com.wellatro.nightmode.util.INightMode;

/**
 * Helper for the android:progressDrawable attr of a ProgressBar.
 */
public class ProgressDrawableAttrHelper<T extends ProgressBar & INightMode> extends AttrHelper<T> {

    public ProgressDrawableAttrHelper(T view) {
        super(view);
    }

    @Override
    public int attrResId() {
        return android.R.attr.progressDrawable;
    }

    @Override
    protected long attrType() {
        return 64L;
    }

    @Override
    protected void doApplyAttr(Resources.Theme theme) {
        TypedArray ta = theme.obtainStyledAttributes(new int[]{mAttr});
        // When the theme leaves the attribute undefined, this is null. The array is recycled only
        // after the drawable has been handed to the view.
        Drawable d = ta.getDrawable(0);
        mView.setProgressDrawable(d);
        ta.recycle();
    }
}
