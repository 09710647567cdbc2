package com.wellatro.nightmode.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.wellatro.nightmode.helper.AttrHelper;

/**
 * The night-mode attr helpers of one view, keyed by the attribute each of them handles.
 */
public class AttrHelperSparseArray<T extends View & INightMode> {
    private final SparseArray<AttrHelper<T>> mHelpers = new SparseArray<>();

    public AttrHelperSparseArray<T> put(AttrHelper<T> helper) {
        mHelpers.put(helper.attrResId(), helper);
        return this;
    }

    /**
     * Each attribute of the layout that refers to a theme attribute ("?attr/...") hands that
     * theme attribute to its helper, so the value is looked up again whenever the theme changes.
     */
    public AttrHelperSparseArray<T> init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return this;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            AttrHelper<T> helper = mHelpers.get(attrs.getAttributeNameResource(i));
            String value = attrs.getAttributeValue(i);
            if (helper != null && value != null && value.startsWith("?")) {
                try {
                    helper.initAttr(Integer.parseInt(value.substring(1)));
                } catch (NumberFormatException ignored) {
                    // a theme reference by name, which compiled layouts never hold
                }
            }
        }
        return this;
    }

    public void applyAttrs(Resources.Theme theme) {
        for (int i = 0; i < mHelpers.size(); i++) {
            mHelpers.valueAt(i).applyAttr(theme);
        }
    }
}
