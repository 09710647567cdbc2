/*
 * Supplies the divider attribute and flag 16 while leaving doApplyAttr to subclasses. The
 * constructor is package-private, so only subclasses in this package can call it.
 */
package com.wellatro.nightmode.helper.divider;

import android.view.View;

import com.wellatro.nightmode.helper.AttrHelper;
import com.wellatro.nightmode.util.INightMode;

/**
 * Helper for the android:divider attr.
 */
public abstract class DividerAttrHelper<T extends View & INightMode> extends AttrHelper<T> {

    DividerAttrHelper(T view) {
        super(view);
    }

    @Override
    public int attrResId() {
        return android.R.attr.divider;
    }

    @Override
    protected long attrType() {
        return 16L;
    }
}
