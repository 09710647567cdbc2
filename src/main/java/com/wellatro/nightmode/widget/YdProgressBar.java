/*
 * Progress bar whose background and progress drawable are re-resolved from a theme on setTheme.
 * init registers a background helper and a progress drawable helper in one attribute array, which
 * reads their XML attributes. setTheme applies the array against the theme it is given. A long
 * mask records the attributes that addStableAttrs and clearStableAttrs mark or unmark as stable.
 */
package com.wellatro.nightmode.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.wellatro.nightmode.helper.BackgroundAttrHelper;
import com.wellatro.nightmode.helper.progressdrawable.ProgressDrawableAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

/**
 * @description 夜间模式ProgressBar
 */
public class YdProgressBar extends ProgressBar implements INightMode {

    private BackgroundAttrHelper<YdProgressBar> mBackgroundAttrHelper;
    private ProgressDrawableAttrHelper<YdProgressBar> mProgressDrawableAttrHelper;

    private final AttrHelperSparseArray<YdProgressBar> mAttrHelperArray = new AttrHelperSparseArray();
    private long mNightAttrMask = 0;
    public YdProgressBar(Context context) {
        // Both shorter constructors funnel into the three-argument one, so init runs exactly once.
        // The two-argument form supplies the platform progress bar style.
        this(context, null);
    }

    public YdProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public YdProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mBackgroundAttrHelper = new BackgroundAttrHelper<>(this);
        mProgressDrawableAttrHelper = new ProgressDrawableAttrHelper<>(this);

        // Both helpers are registered before the array's init reads attrs; null attrs come from
        // the one-argument constructor.
        mAttrHelperArray.put(mBackgroundAttrHelper)
                .put(mProgressDrawableAttrHelper)
                .init(getContext(), attrs);
    }

    public void setBackgroundAttr(@AttrRes int backgroundAttr) {
        mBackgroundAttrHelper.setAttr(backgroundAttr);
    }

    public void setProgressDrawableAttr(@AttrRes int progressDrawableAttr) {
        mProgressDrawableAttrHelper.setAttr(progressDrawableAttr);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme themeId) {
        // themeId is a Theme object, not a resource id, and it is passed unchanged to the
        // attribute array.
        mAttrHelperArray.applyAttrs(themeId);
    }

    @Override
    public void addStableAttrs(long ... attrs) {
        // Accumulates: bits set by earlier calls stay set.
        mNightAttrMask |= NightModeUtil.formAttrs(attrs);
    }

    @Override
    public void clearStableAttrs(long ... attrs) {
        // The complement keeps every bit except those returned by formAttrs.
        long mask = ~NightModeUtil.formAttrs(attrs);
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        // A nonzero overlap means stable; a mask of 0 makes every query false.
        return (mNightAttrMask & attr) != 0;
    }
}
