/*
 * A support-library Toolbar whose navigation icon can follow a theme attribute for night mode.
 * init registers one navigation-icon helper in the helper array and initialises it with the layout
 * attributes. setTheme re-applies it against a given theme, and a long bit mask tracks the
 * attributes marked stable.
 */
package com.wellatro.nightmode.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.nightmode.helper.NavigationIconAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

public class YdToolbar extends Toolbar implements INightMode {

    private final AttrHelperSparseArray<YdToolbar> mAttrHelperArray = new AttrHelperSparseArray<>();
    /**
     * Starts at 0, so no attribute counts as stable until addStableAttrs is called.
     */
    private long mNightAttrMask = 0;

    private NavigationIconAttrHelper<YdToolbar> mNavigationIconAttrHelper;

    public YdToolbar(Context context) {
        super(context);
        // A toolbar built in code passes null attrs, so init has no layout values to read.
        init(null);
    }

    public YdToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public YdToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mNavigationIconAttrHelper = new NavigationIconAttrHelper<>(this);

        mAttrHelperArray.put(mNavigationIconAttrHelper)
                        .init(getContext(), attrs);
    }

    public void setNavigationIconAttr(@AttrRes int navigationIconAttr) {
        mNavigationIconAttrHelper.setAttr(navigationIconAttr);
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
        mNightAttrMask |= NightModeUtil.formAttrs(attrs);
    }

    @Override
    public void clearStableAttrs(long... attrs) {
        long mask = ~NightModeUtil.formAttrs(attrs);
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        // Any shared bit makes this true: mask 0b1000 with attr 0b1001 gives true.
        return (mNightAttrMask & attr) != 0;
    }
}
