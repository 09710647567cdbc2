/*
 * Radio group whose background is re-resolved from a theme on setTheme, through a single
 * background helper held in an attribute array. A long mask records the attributes callers marked
 * stable.
 */
package com.wellatro.nightmode.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.wellatro.nightmode.helper.BackgroundAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

/**
 * @description 夜间模式RadioGroup
 */
public class YdRadioGroup extends RadioGroup implements INightMode {

    private BackgroundAttrHelper<YdRadioGroup> mBackgroundAttrHelper;

    private final AttrHelperSparseArray<YdRadioGroup> mAttrHelperArray = new AttrHelperSparseArray();
    private long mNightAttrMask;

    public YdRadioGroup(Context context) {
        // Chains with null attrs, so init runs once, in the two-argument constructor.
        this(context, null);
    }

    public YdRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mBackgroundAttrHelper = new BackgroundAttrHelper<>(this);

        // The helper is registered before init reads its attribute from attrs.
        mAttrHelperArray.put(mBackgroundAttrHelper)
                .init(getContext(), attrs);
    }

    public void setBackgroundAttr(@AttrRes int backgroundAttr) {
        mBackgroundAttrHelper.setAttr(backgroundAttr);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme themeId) {
        // The given Theme goes straight to the attribute array.
        mAttrHelperArray.applyAttrs(themeId);
    }

    @Override
    public void addStableAttrs(long... attrs) {
        // ORs in the new bits and keeps the earlier ones.
        mNightAttrMask |= NightModeUtil.formAttrs(attrs);
    }

    @Override
    public void clearStableAttrs(long... attrs) {
        long mask = ~NightModeUtil.formAttrs(attrs);
        // Keeps every bit except those returned by formAttrs.
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        // Any shared bit counts as stable.
        return (mNightAttrMask & attr) != 0;
    }
}
