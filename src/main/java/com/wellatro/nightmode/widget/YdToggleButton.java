/*
 * A ToggleButton whose text appearance and background can follow theme attributes for night mode.
 * init creates both helpers, registers them in the helper array and initialises them with the
 * layout attributes. setTheme re-applies every registered helper against the given theme, and a
 * long bit mask tracks the attributes marked stable.
 */
package com.wellatro.nightmode.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ToggleButton;

import com.wellatro.nightmode.helper.BackgroundAttrHelper;
import com.wellatro.nightmode.helper.TextAppearanceAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

/**
 * 夜间模式使用
 */

public class YdToggleButton extends ToggleButton implements INightMode {

    private final AttrHelperSparseArray<YdToggleButton> mAttrHelperArray = new AttrHelperSparseArray<>();

    private long mNightAttrMask = 0;

    private TextAppearanceAttrHelper<YdToggleButton> mTextAppearanceAttrHelper;
    private BackgroundAttrHelper<YdToggleButton> mBackgroundAttrHelper;

    /**
     * There is no one-argument constructor, so this view can be built only through a constructor
     * that takes an AttributeSet.
     */
    public YdToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public YdToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The four-argument View constructor exists only from API 21, so this constructor must not be
     * called on older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YdToggleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mTextAppearanceAttrHelper = new TextAppearanceAttrHelper<>(this);

        mBackgroundAttrHelper = new BackgroundAttrHelper<>(this);

        // Both helpers are registered before init, so init handles them together against the
        // layout attributes.
        mAttrHelperArray.put(mTextAppearanceAttrHelper)
                        .put(mBackgroundAttrHelper)
                        .init(getContext(), attrs);
    }

    /**
     * 夜间模式用的textAppearance方法
     *
     * @param textAppearanceAttr 布局中的 android:textAppearance 属性
     */
    public void setTextAppearanceAttr(@AttrRes int textAppearanceAttr) {
        mTextAppearanceAttrHelper.setAttr(textAppearanceAttr);
    }

    /**
     * 设置背景图片属性. 夜间模式使用
     *
     * @param attr 背景ID
     */
    public void setBackgroundAttr(@AttrRes int attr) {
        mBackgroundAttrHelper.setAttr(attr);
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
        // Only the named bits are cleared and the rest of the mask is kept: 0b0011 cleared with
        // 0b0001 gives 0b0010.
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        return (mNightAttrMask & attr) != 0;
    }

}
