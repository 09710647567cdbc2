/*
 * Binds one view attribute to a theme attribute and reapplies it from a theme. Subclasses supply
 * the view attribute, its bit flag and the lookup. The base keeps the chosen theme attribute and
 * skips applying while the view reports that flag as stable.
 */
package com.wellatro.nightmode.helper;

import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.support.annotation.RestrictTo;
import android.view.View;

import com.wellatro.nightmode.util.INightMode;

public abstract class AttrHelper<T extends View & INightMode> {

    protected final T mView;

    /**
     * -1 means no theme attribute is chosen, and applyAttr does nothing until initAttr or setAttr
     * stores one.
     */
    protected int mAttr = -1;

    public AttrHelper(T view) {
        mView = view;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void initAttr(@AttrRes int attr) {
        mAttr = attr;
    }

    public void setAttr(@AttrRes int attr) {
        if (!isAttrValid(attr)) {
            return;
        }
        mAttr = attr;
        applyAttr(mView.getContext().getTheme());
    }

    public final void applyAttr(Resources.Theme theme) {
        if (mView != null && mAttr != -1 && !mView.isAttrStable(attrType())) {
            doApplyAttr(theme);
        }
    }

    protected abstract void doApplyAttr(Resources.Theme theme);

    @AttrRes
    public abstract int attrResId();

    /**
     * Bit flag of this attr, checked against the view's stable attrs.
     */
    protected abstract long attrType();

    private static boolean isAttrValid(@AttrRes int attr) {
        return attr != 0;
    }
}
