/*
 * A plain View whose background can follow a theme attribute for night mode. Every constructor
 * ends in the three-argument one, so init runs exactly once and registers a background helper in
 * the helper array with the layout attributes. setTheme re-applies it against a given theme, and a
 * long bit mask tracks the attributes marked stable.
 */
package com.wellatro.nightmode.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.nightmode.helper.BackgroundAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

/**
 * 夜间模式使用
 */

public class YdView extends View implements INightMode {

    private final AttrHelperSparseArray<YdView> mAttrHelperArray = new AttrHelperSparseArray<>();
    private long mNightAttrMask = 0;

    private BackgroundAttrHelper<YdView> mBackgroundAttrHelper;

    public YdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public YdView(Context context) {
        // Chains through the two-argument constructor with null attrs and then with defStyleAttr
        // 0, so init is called only from the three-argument body.
        this(context, null);
    }

    public YdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs) {
        mBackgroundAttrHelper = new BackgroundAttrHelper<>(this);

        mAttrHelperArray.put(mBackgroundAttrHelper).init(getContext(), attrs);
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
        // Bits not named are kept: mask 0b0110 with formed bits 0b0100 leaves 0b0010.
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        return (mNightAttrMask & attr) != 0;
    }

}
