/*
 * An abstract ViewGroup whose background can follow a theme attribute for night mode; subclasses
 * still supply the layout logic that ViewGroup requires. Each constructor path runs init once,
 * which registers a background helper in the helper array with the layout attributes. setTheme
 * re-applies it against a given theme, and a long bit mask tracks the attributes marked stable.
 */
package com.wellatro.nightmode.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.nightmode.helper.BackgroundAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

/**
 * 夜间模式使用
 */

public abstract class YdViewGroup extends ViewGroup implements INightMode {

    private final AttrHelperSparseArray<YdViewGroup> mAttrHelperArray = new AttrHelperSparseArray<>();
    private long mNightAttrMask = 0;

    private BackgroundAttrHelper<YdViewGroup> mBackgroundAttrHelper;

    public YdViewGroup(Context context) {
        super(context);
        init(null);
    }

    public YdViewGroup(Context context, AttributeSet attrs) {
        // Forwards with defStyleAttr 0, so no theme default style is applied, and init runs only
        // in the three-argument body.
        this(context, attrs, 0);
    }

    public YdViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mBackgroundAttrHelper = new BackgroundAttrHelper<YdViewGroup>(this);

        mAttrHelperArray.put(mBackgroundAttrHelper).init(getContext(), attrs);
    }

    /**
     * 设置背景图片属性. 夜间模式使用, 请使用具有{@link ViewGroup}一样的background属性
     *
     * @param backgroundAttr 背景ID
     */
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
        mNightAttrMask |= NightModeUtil.formAttrs(attrs);
    }

    @Override
    public void clearStableAttrs(long... attrs) {
        long mask = ~NightModeUtil.formAttrs(attrs);
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        // True if any bit overlaps: with mask 0b0011, attr 0b0010 gives true and attr 0b0100 gives
        // false.
        return (mNightAttrMask & attr) != 0;
    }

}
