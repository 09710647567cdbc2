/*
 * Radio button whose background, text appearance and text color are re-resolved from a theme on
 * setTheme. init creates three helpers, registers them in one attribute array and lets it read
 * their XML attributes. Each attribute setter goes to its matching helper, and setTheme applies
 * the array against the given theme. A long mask tracks which attributes callers marked stable.
 */
package com.wellatro.nightmode.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import com.wellatro.nightmode.helper.BackgroundAttrHelper;
import com.wellatro.nightmode.helper.TextAppearanceAttrHelper;
import com.wellatro.nightmode.helper.TextColorAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

/**
 * @description 夜间模式RadioButton
 */
@SuppressLint("AppCompatCustomView")
public class YdRadioButton extends RadioButton implements INightMode {

    private BackgroundAttrHelper<YdRadioButton> mBackgroundAttrHelper;
    private TextAppearanceAttrHelper<YdRadioButton> mTextAppearanceAttrHelper;
    private TextColorAttrHelper<YdRadioButton> mTextColorAttrHelper;

    private final AttrHelperSparseArray<YdRadioButton> mAttrHelperArray = new AttrHelperSparseArray();
    private long mNightAttrMask = 0;

    public YdRadioButton(Context context) {
        // Calls init with null attrs directly instead of chaining, so no radio button style
        // attribute is passed here.
        super(context);
        init(null);
    }

    /**
     * Chains with the platform radio button style attribute into the three-argument constructor, which calls init.
     */
    public YdRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public YdRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mBackgroundAttrHelper = new BackgroundAttrHelper<>(this);
        mTextAppearanceAttrHelper = new TextAppearanceAttrHelper<>(this);
        mTextColorAttrHelper = new TextColorAttrHelper<>(this);

        // All three helpers must be registered before the array's init reads their attributes from
        // attrs.
        mAttrHelperArray.put(mBackgroundAttrHelper)
                .put(mTextAppearanceAttrHelper)
                .put(mTextColorAttrHelper)
                .init(getContext(), attrs);
    }

    public void setBackgroundAttr(@AttrRes int backgroundAttr) {
        mBackgroundAttrHelper.setAttr(backgroundAttr);
    }

    public void setTextAppearanceAttr(@AttrRes int textAppearanceAttr) {
        // Text appearance has its own helper, separate from the text color helper below.
        mTextAppearanceAttrHelper.setAttr(textAppearanceAttr);
    }

    public void setTextColorAttr(@AttrRes int textColorAttr) {
        mTextColorAttrHelper.setAttr(textColorAttr);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme themeId) {
        // The parameter is a Theme object despite its name, and the attribute array does the
        // applying.
        mAttrHelperArray.applyAttrs(themeId);
    }

    @Override
    public void addStableAttrs(long... attrs) {
        // Bits from earlier calls are kept.
        mNightAttrMask |= NightModeUtil.formAttrs(attrs);
    }

    @Override
    public void clearStableAttrs(long... attrs) {
        // The complement clears only the bits returned by formAttrs and leaves the rest.
        long mask = ~NightModeUtil.formAttrs(attrs);
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        // True if any bit of attr is in the mask; with a zero mask nothing is stable.
        return (mNightAttrMask & attr) != 0;
    }

}
