/*
 * Reapplies a view's background from the theme by resolving the stored theme attribute to a
 * drawable and setting it with ViewCompat.setBackground, guarded by flag 1.
 */
package com.wellatro.nightmode.helper;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.wellatro.nightmode.util.INightMode;

public class BackgroundAttrHelper<T extends View & INightMode> extends AttrHelper<T> {

    public BackgroundAttrHelper(T view) {
        super(view);
    }

    @Override
    public int attrResId() {
        return android.R.attr.background;
    }

    @Override
    protected long attrType() {
        return 1L;
    }

    @Override
    protected void doApplyAttr(Resources.Theme theme) {
        TypedArray ta = theme.obtainStyledAttributes(new int[]{mAttr});
        // When the theme leaves the attribute undefined, getDrawable returns null, which clears
        // the background.
        Drawable d = ta.getDrawable(0);
        ViewCompat.setBackground(mView, d);
        ta.recycle();
    }
}
