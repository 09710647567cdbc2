package com.wellatro.nightmode.helper.divider;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.widget.ListView;

import com.wellatro.nightmode.util.INightMode;

/**
 * Helper for the android:divider attr of a ListView.
 */
public class ListViewDividerAttrHelper<T extends ListView & INightMode> extends DividerAttrHelper<T> {

    public ListViewDividerAttrHelper(T view) {
        super(view);
    }

    @Override
    protected void doApplyAttr(Resources.Theme theme) {
        TypedArray ta = theme.obtainStyledAttributes(new int[]{mAttr});
        // setDivider resets the height to the drawable's own, so the laid-out height is kept.
        int dividerHeight = mView.getDividerHeight();
        mView.setDivider(ta.getDrawable(0));
        mView.setDividerHeight(dividerHeight);
        ta.recycle();
    }
}
