/*
 * Reapplies a TextView's text colour from the theme, guarded by flag 2.
 */
package com.wellatro.nightmode.helper;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.widget.TextView;

import com.wellatro.nightmode.util.INightMode;

public class TextColorAttrHelper<T extends TextView & INightMode> extends AttrHelper<T> {

    public TextColorAttrHelper(T view) {
        super(view);
    }

    @Override
    public int attrResId() {
        return android.R.attr.textColor;
    }

    @Override
    protected long attrType() {
        return 2L;
    }

    @Override
    protected void doApplyAttr(Resources.Theme theme) {
        TypedArray ta = theme.obtainStyledAttributes(new int[]{mAttr});
        // A ColorStateList carries per-state colours, so pressed or disabled variants from the
        // theme are kept, which a single int colour would lose.
        ColorStateList colorStateList = ta.getColorStateList(0);
        mView.setTextColor(colorStateList);
        ta.recycle();
    }
}
