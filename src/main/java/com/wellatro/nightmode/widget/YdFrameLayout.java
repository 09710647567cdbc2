/*
 * FrameLayout whose background is bound to a theme attribute through one helper in an
 * AttrHelperSparseArray. The array reads layout attributes at construction and reapplies them
 * whenever setTheme is called. A bit mask holds stable attributes for the add, clear and query
 * methods. An optional listener is shown the system-window insets before the layout applies its
 * own fitSystemWindows handling.
 */
package com.wellatro.nightmode.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.nightmode.fitsystemwindow.IFitSystemWindows;
import com.wellatro.nightmode.fitsystemwindow.OnFitSystemWindowsListener;
import com.wellatro.nightmode.helper.BackgroundAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

/**
 * ATTENTION : use 'xxxAttr' when you want specify corresponding attribute. otherwise, use 'xxx'
 * please refer to {@link NightModeUtil}
 */
public class YdFrameLayout extends FrameLayout implements INightMode, IFitSystemWindows {

    private final AttrHelperSparseArray<YdFrameLayout> mAttrHelperArray = new AttrHelperSparseArray<>();
    private BackgroundAttrHelper<YdFrameLayout> mBackgroundAttrHelper;

    /**
     * Field default is zero, so no attribute is stable until addStableAttrs is called.
     */
    private long mNightAttrMask;

    /**
     * Calls init directly with null attrs, while the two-argument constructor reaches init through
     * the three-argument one, so each instance is initialised once.
     */
    public YdFrameLayout(Context context) {
        super(context);
        init(null);
    }

    public YdFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public YdFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs) {
        mBackgroundAttrHelper = new BackgroundAttrHelper<>(this);
        // The helper must be put before init so its layout attribute is read.
        mAttrHelperArray.put(mBackgroundAttrHelper)
                .init(getContext(), attrs);
    }

    public void setBackgroundAttr(@AttrRes int backgroundAttr) {
        // Attribute id from the theme; the helper resolves it again on every later setTheme.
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
        // Adds bits without disturbing existing ones; 0b1000 OR 0b0001 is 0b1001.
        mNightAttrMask |= NightModeUtil.formAttrs(attrs);
    }

    @Override
    public void clearStableAttrs(long... attrs) {
        long mask = ~NightModeUtil.formAttrs(attrs);
        // Clears only the bits formed from attrs; 0b1001 with 0b1000 cleared is 0b0001.
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        // Stable when attr overlaps the mask in at least one bit.
        return (attr & mNightAttrMask) != 0;
    }

    /**
     * Null until a listener is set; a later set replaces the earlier one, and passing null stops
     * notifications.
     */
    private OnFitSystemWindowsListener fitSystemWindowsListener;

    @Override
    public void setOnFitSystemWindowsListener(OnFitSystemWindowsListener listener) {
        this.fitSystemWindowsListener = listener;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The listener sees the same Rect that super then receives; its result does not change
        // what this method returns.
        if (fitSystemWindowsListener != null) {
            fitSystemWindowsListener.onFitSystemWindows(insets);
        }
        return super.fitSystemWindows(insets);
    }

}
