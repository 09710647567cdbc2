/*
 * Reapplies a TextView's hint colour from the theme, guarded by flag 4096.
 */
package com.wellatro.nightmode.helper;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.widget.TextView;

import com.wellatro.nightmode.util.INightMode;

public class TextColorHintAttrHelper<T extends TextView & INightMode> extends AttrHelper<T> {

    public TextColorHintAttrHelper(T view) {
        super(view);
    }

    @Override
    public int attrResId() {
        return android.R.attr.textColorHint;
    }

    @Override
    protected long attrType() {
        return 4096L;
    }

    @Override
    protected void doApplyAttr(Resources.Theme theme) {
        TypedArray ta = theme.obtainStyledAttributes(new int[]{mAttr});
        // This reads a single colour, so a colour list is reduced to its default. When the
        // attribute is undefined the fallback 0 gives a fully transparent hint.
        int textColor = ta.getColor(0, 0);
        mView.setHintTextColor(textColor);
        ta.recycle();
    }
}
