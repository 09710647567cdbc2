package com.wellatro.nightmode.helper.divider;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.widget.LinearLayout;

import com.wellatro.nightmode.util.INightMode;

/**
 * Helper for the android:divider attr of a LinearLayout.
 */
public class LinearLayoutDividerAttrHelper<T extends LinearLayout & INightMode> extends DividerAttrHelper<T> {

    public LinearLayoutDividerAttrHelper(T view) {
        super(view);
    }

    @Override
    protected void doApplyAttr(Resources.Theme theme) {
        TypedArray ta = theme.obtainStyledAttributes(new int[]{mAttr});
        mView.setDividerDrawable(ta.getDrawable(0));
        ta.recycle();
    }
}
