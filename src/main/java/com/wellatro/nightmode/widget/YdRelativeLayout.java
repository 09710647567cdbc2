/*
 * Relative layout whose background is re-resolved from a theme on setTheme, and which passes
 * window insets to an optional listener. init registers one background helper in an attribute
 * array that reads its XML attribute, and setTheme applies it against the given theme. A long mask
 * records stable attributes. fitSystemWindows calls the listener before the superclass handles the
 * insets.
 */
package com.wellatro.nightmode.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.wellatro.nightmode.fitsystemwindow.IFitSystemWindows;
import com.wellatro.nightmode.fitsystemwindow.OnFitSystemWindowsListener;
import com.wellatro.nightmode.helper.BackgroundAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

/**
 * @description 夜间模式RelativeLayout
 */
public class YdRelativeLayout extends RelativeLayout implements INightMode, IFitSystemWindows {

    private BackgroundAttrHelper<YdRelativeLayout> mBackgroundAttrHelper;

    private final AttrHelperSparseArray<YdRelativeLayout> mAttrHelperArray = new AttrHelperSparseArray();
    private long mNightAttrMask = 0;

    private OnFitSystemWindowsListener fitSystemWindowsListener;

    public YdRelativeLayout(Context context) {
        super(context);
        // Calls init with null attrs directly rather than chaining.
        init(null);
    }

    public YdRelativeLayout(Context context, AttributeSet attrs) {
        // Chains with defStyleAttr 0, so init runs once, in the three-argument constructor.
        this(context, attrs, 0);
    }

    public YdRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Only for API 21 and up, where the four-argument superclass constructor exists; it calls init
     * itself.
     */
    @TargetApi(21)
    public YdRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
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
        mAttrHelperArray.applyAttrs(themeId);
    }

    @Override
    public void addStableAttrs(long... attrs) {
        // Earlier bits stay set.
        mNightAttrMask |= NightModeUtil.formAttrs(attrs);
    }

    @Override
    public void clearStableAttrs(long... attrs) {
        // The complement keeps every bit except those returned by formAttrs.
        long mask = ~NightModeUtil.formAttrs(attrs);
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        // Stable when any bit overlaps.
        return (mNightAttrMask & attr) != 0;
    }

    @Override
    public void setOnFitSystemWindowsListener(OnFitSystemWindowsListener fitSystemWindowsListener) {
        // A later call replaces the earlier listener, and null removes it.
        this.fitSystemWindowsListener = fitSystemWindowsListener;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (fitSystemWindowsListener != null) {
            // The listener is notified before super, which may apply the insets as padding.
            fitSystemWindowsListener.onFitSystemWindows(insets);
        }
        // The superclass result is returned unchanged.
        return super.fitSystemWindows(insets);
    }
}
