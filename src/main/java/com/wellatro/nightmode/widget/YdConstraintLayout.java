/*
 * ConstraintLayout whose background is bound to a theme attribute through one helper in an
 * AttrHelperSparseArray, reapplied whenever setTheme supplies a theme. It also keeps a
 * stable-attribute bit mask shared by the add, clear and query methods. An optional listener
 * receives the system-window insets each time the framework calls fitSystemWindows, before the
 * layout's own handling runs.
 */
package com.wellatro.nightmode.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.nightmode.fitsystemwindow.IFitSystemWindows;
import com.wellatro.nightmode.fitsystemwindow.OnFitSystemWindowsListener;
import com.wellatro.nightmode.helper.BackgroundAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

public class YdConstraintLayout extends ConstraintLayout implements INightMode, IFitSystemWindows {

    private final AttrHelperSparseArray<YdConstraintLayout> mAttrHelperArray = new AttrHelperSparseArray<>();
    private BackgroundAttrHelper<YdConstraintLayout> mBackgroundAttrHelper;

    private long mNightAttrMask = 0;

    public YdConstraintLayout(Context context) {
        this(context, null);
    }

    public YdConstraintLayout(Context context, AttributeSet attrs) {
        // Both shorter constructors funnel into the three-argument one with defStyleAttr 0, so
        // init is called exactly once per instance.
        this(context, attrs, 0);
    }

    public YdConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mBackgroundAttrHelper = new BackgroundAttrHelper<>(this);
        // put must precede init, since init reads layout attributes only for helpers already in
        // the array.
        mAttrHelperArray.put(mBackgroundAttrHelper).init(getContext(), attrs);
    }

    public void setBackgroundAttr(@AttrRes int backgroundAttr) {
        // Theme attribute id, resolved again by the helper against every later theme.
        mBackgroundAttrHelper.setAttr(backgroundAttr);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        mAttrHelperArray.applyAttrs(theme);
    }

    @Override
    public void addStableAttrs(long... attrs) {
        // OR-in keeps earlier bits; 0b0010 plus 0b0001 gives 0b0011.
        mNightAttrMask |= NightModeUtil.formAttrs(attrs);
    }

    @Override
    public void clearStableAttrs(long... attrs) {
        long mask = ~NightModeUtil.formAttrs(attrs);
        // Clears just the formed bits; 0b0011 with 0b0010 cleared leaves 0b0001.
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        // Reports stable when any bit of attr is present in the mask.
        return (attr & mNightAttrMask) != 0;
    }

    /**
     * Null until setOnFitSystemWindowsListener is called; a single listener is kept and a later
     * call replaces it.
     */
    private OnFitSystemWindowsListener fitSystemWindowsListener;

    @Override
    public void setOnFitSystemWindowsListener(OnFitSystemWindowsListener listener) {
        this.fitSystemWindowsListener = listener;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The listener only observes the insets; its result is ignored and super still decides the
        // return value, so padding and consumption behave as in a plain ConstraintLayout.
        if (fitSystemWindowsListener != null) {
            fitSystemWindowsListener.onFitSystemWindows(insets);
        }
        return super.fitSystemWindows(insets);
    }
}
