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
                int attr = themeAttrId(context, value.substring(1));
                if (attr != 0) {
                    helper.initAttr(attr);
                }
            }
        }
        return this;
    }

    /**
     * Compiled layouts give the theme attribute as its id ("?16842801"); a layout read as text
     * gives its name ("?android:attr/colorBackground").
     */
    private static int themeAttrId(Context context, String reference) {
        try {
            return Integer.parseInt(reference);
        } catch (NumberFormatException e) {
            String packageName = context.getPackageName();
            int colon = reference.indexOf(':');
            if (colon >= 0) {
                packageName = reference.substring(0, colon);
                reference = reference.substring(colon + 1);
            }
            if (reference.startsWith("attr/")) {
                reference = reference.substring("attr/".length());
            }
            return context.getResources().getIdentifier(reference, "attr", packageName);
        }
    }

    public void applyAttrs(Resources.Theme theme) {
        for (int i = 0; i < mHelpers.size(); i++) {
            mHelpers.valueAt(i).applyAttr(theme);
        }
    }
}
