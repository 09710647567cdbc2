/*
 * Linear layout whose background and divider drawables are re-resolved from a theme on setTheme,
 * and which reports window insets to an optional listener. init creates a background helper and a
 * divider helper and registers both in one attribute array, which reads their XML attributes.
 * setTheme then applies them against the theme passed in. A long mask holds the attributes marked
 * stable. fitSystemWindows hands the insets to the listener before the superclass handles them.
 */
package com.wellatro.nightmode.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatro.nightmode.fitsystemwindow.IFitSystemWindows;
import com.wellatro.nightmode.fitsystemwindow.OnFitSystemWindowsListener;
import com.wellatro.nightmode.helper.BackgroundAttrHelper;
import com.wellatro.nightmode.helper.divider.LinearLayoutDividerAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

/**
 * @description 夜间模式LinearLayout
 */
public class YdLinearLayout extends LinearLayout implements INightMode, IFitSystemWindows {

    private BackgroundAttrHelper<YdLinearLayout> mBackgroundAttrHelper;
    private LinearLayoutDividerAttrHelper<YdLinearLayout> mDividerAttrHelper;

    private final AttrHelperSparseArray<YdLinearLayout> mAttrHelperArray = new AttrHelperSparseArray();
    private long mNightAttrMask;

    private OnFitSystemWindowsListener fitSystemWindowsListener;

    public YdLinearLayout(Context context) {
        // The one-argument form passes null attrs and the two-argument form passes defStyleAttr 0,
        // so init runs once, in the three-argument constructor.
        this(context, null);
    }

    public YdLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The three- and four-argument constructors each call init themselves, because neither chains
     * to the other.
     */
    @TargetApi(11)
    public YdLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public YdLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mBackgroundAttrHelper = new BackgroundAttrHelper<>(this);
        mDividerAttrHelper = new LinearLayoutDividerAttrHelper<>(this);

        // Helpers must exist and be registered before the array's init reads the background and
        // divider attributes from attrs.
        mAttrHelperArray.put(mBackgroundAttrHelper)
                .put(mDividerAttrHelper)
                .init(getContext(), attrs);
    }

    public void setBackgroundAttr(@AttrRes int backgroundAttr) {
        mBackgroundAttrHelper.setAttr(backgroundAttr);
    }

    public void setDividerAttr(@AttrRes int dividerAttr) {
        mDividerAttrHelper.setAttr(dividerAttr);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme themeId) {
        // The parameter is a Theme object despite its name, and it goes straight to the attribute
        // array.
        mAttrHelperArray.applyAttrs(themeId);
    }

    @Override
    public void addStableAttrs(long... attrs) {
        // Adds to the mask without clearing bits set earlier.
        mNightAttrMask |= NightModeUtil.formAttrs(attrs);
    }

    @Override
    public void clearStableAttrs(long... attrs) {
        // Complement of the returned bits, so the AND below clears those bits and keeps every
        // other one.
        long mask = ~NightModeUtil.formAttrs(attrs);
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        // Any overlapping bit makes the attribute stable; a mask of zero answers false for every
        // query.
        return (mNightAttrMask & attr) != 0;
    }

    @Override
    public void setOnFitSystemWindowsListener(OnFitSystemWindowsListener fitSystemWindowsListener) {
        // Only one listener is kept: a later call replaces the earlier one, and passing null
        // removes it.
        this.fitSystemWindowsListener = fitSystemWindowsListener;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (fitSystemWindowsListener != null) {
            // The listener sees the insets before super, which may turn them into padding on this
            // view.
            fitSystemWindowsListener.onFitSystemWindows(insets);
        }
        // The superclass result is returned as is.
        return super.fitSystemWindows(insets);
    }
}
