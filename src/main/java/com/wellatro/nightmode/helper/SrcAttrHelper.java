/*
 * Reapplies an ImageView's image from the theme by resolving the stored theme attribute to a
 * drawable, guarded by flag 512.
 */
package com.wellatro.nightmode.helper;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.wellatro.nightmode.util.INightMode;

public class SrcAttrHelper<T extends ImageView & INightMode> extends AttrHelper<T> {

    public SrcAttrHelper(T view) {
        super(view);
    }

    @Override
    public int attrResId() {
        return android.R.attr.src;
    }

    @Override
    protected long attrType() {
        return 512L;
    }

    @Override
    protected void doApplyAttr(Resources.Theme theme) {
        TypedArray ta = theme.obtainStyledAttributes(new int[]{mAttr});
        // When the attribute is undefined this is null, and setImageDrawable then leaves the view
        // without an image.
        Drawable d = ta.getDrawable(0);
        mView.setImageDrawable(d);
        ta.recycle();
    }
}
