/*
 * A ScrollView whose background can follow a theme attribute for night mode. init registers one
 * background helper in the helper array and initialises it with the layout attributes. setTheme
 * re-applies every registered helper against a given theme, and a long bit mask tracks the
 * attributes marked stable.
 */
package com.wellatro.nightmode.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.wellatro.nightmode.helper.BackgroundAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

/**
 * 夜间模式使用
 */

public class YdScrollView extends ScrollView implements INightMode {
    /**
     * Field initialisers run once the superclass constructor returns, so this array already exists
     * when the constructor bodies call init.
     */
    private final AttrHelperSparseArray<YdScrollView> mAttrHelperArray = new AttrHelperSparseArray<>();

    private long mNightAttrMask = 0;

    private BackgroundAttrHelper<YdScrollView> mBackgroundAttrHelper;

    public YdScrollView(Context context) {
        super(context);
        // A view built in code has no layout attributes, so init receives null attrs.
        init(null);
    }

    public YdScrollView(Context context, AttributeSet attrs) {
        // Chains with the theme's scroll view style as defStyleAttr, like ScrollView itself.
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public YdScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mBackgroundAttrHelper = new BackgroundAttrHelper<>(this);

        mAttrHelperArray.put(mBackgroundAttrHelper)
                        .init(getContext(), attrs);
    }

    /**
     * 设置背景图片属性. 夜间模式使用, 请使用具有{@link android.widget.TextView}一样的background属性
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
        // Any overlapping bit counts, not only a full match: mask 0b0100 with attr 0b0110 gives
        // true, and with attr 0b0010 gives false.
        return (mNightAttrMask & attr) != 0;
    }

}
