/*
 * Reapplies a TextView's text appearance from the theme by reading the style resource id the theme
 * attribute points to, guarded by flag 4.
 */
package com.wellatro.nightmode.helper;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.widget.TextViewCompat;
import android.widget.TextView;

import com.wellatro.nightmode.util.INightMode;

public class TextAppearanceAttrHelper<T extends TextView & INightMode> extends AttrHelper<T> {

    public TextAppearanceAttrHelper(T view) {
        super(view);
    }

    @Override
    public int attrResId() {
        return android.R.attr.textAppearance;
    }

    @Override
    protected long attrType() {
        return 4L;
    }

    @Override
    protected void doApplyAttr(Resources.Theme theme) {
        TypedArray ta = theme.obtainStyledAttributes(new int[]{mAttr});
        // The result is 0 when the attribute does not resolve to a resource id, and that 0 is
        // still passed to setTextAppearance.
        int resid = ta.getResourceId(0, 0);
        TextViewCompat.setTextAppearance(mView, resid);
        ta.recycle();
    }
}
