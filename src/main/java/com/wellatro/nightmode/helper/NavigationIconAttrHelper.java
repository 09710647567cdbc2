package com.wellatro.nightmode.helper;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;

import com.wellatro.nightmode.util.INightMode;

/**
 * Helper for the toolbar's navigationIcon attr.
 */
public class NavigationIconAttrHelper<T extends Toolbar & INightMode> extends AttrHelper<T> {

    public NavigationIconAttrHelper(T view) {
        super(view);
    }

    @Override
    public int attrResId() {
        return android.support.v7.appcompat.R.attr.navigationIcon;
    }

    @Override
    protected long attrType() {
        return 32768L;
    }

    @Override
    protected void doApplyAttr(Resources.Theme theme) {
        TypedArray ta = theme.obtainStyledAttributes(new int[]{mAttr});
        mView.setNavigationIcon(ta.getDrawable(0));
        ta.recycle();
    }
}
