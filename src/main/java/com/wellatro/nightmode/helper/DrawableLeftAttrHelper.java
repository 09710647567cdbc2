/*
 * Reapplies a TextView's left compound drawable from the theme and keeps the other three, guarded
 * by flag 128.
 */
package com.wellatro.nightmode.helper;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.wellatro.nightmode.util.INightMode;

public class DrawableLeftAttrHelper<T extends TextView & INightMode> extends AttrHelper<T> {

    public DrawableLeftAttrHelper(T view) {
        super(view);
    }

    @Override
    public int attrResId() {
        return android.R.attr.drawableLeft;
    }

    @Override
    protected long attrType() {
        return 128L;
    }

    @Override
    protected void doApplyAttr(Resources.Theme theme) {
        // The array is ordered left, top, right, bottom. Indices 1 to 3 are read back because the
        // setter below replaces all four at once.
        Drawable[] drawables = mView.getCompoundDrawables();
        Drawable drawableTop = drawables[1];
        Drawable drawableEnd = drawables[2];
        Drawable drawableBottom = drawables[3];

        TypedArray ta = theme.obtainStyledAttributes(new int[]{mAttr});
        // This is null when the theme leaves the attribute undefined, which removes only the left
        // drawable.
        Drawable drawableStart = ta.getDrawable(0);
        ta.recycle();

        mView.setCompoundDrawablesWithIntrinsicBounds(drawableStart, drawableTop, drawableEnd, drawableBottom);
    }
}
