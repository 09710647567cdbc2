/*
 * A TextView whose text appearance, background, text colour, hint colour, text and four compound
 * drawables can each follow a theme attribute for night mode. init builds one helper per property,
 * registers all nine in the helper array and initialises them with the layout attributes. setTheme
 * re-applies every registered helper against the given theme. If the use_state_alpha attribute is
 * true, the view also dims to 0.6 alpha when it is disabled or pressed, and a long bit mask tracks
 * the attributes marked stable.
 */
package com.wellatro.nightmode.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellatro.nightmode.R;
import com.wellatro.nightmode.helper.BackgroundAttrHelper;
import com.wellatro.nightmode.helper.DrawableBottomAttrHelper;
import com.wellatro.nightmode.helper.DrawableLeftAttrHelper;
import com.wellatro.nightmode.helper.DrawableRightAttrHelper;
import com.wellatro.nightmode.helper.DrawableTopAttrHelper;
import com.wellatro.nightmode.helper.TextAppearanceAttrHelper;
import com.wellatro.nightmode.helper.TextAttrHelper;
import com.wellatro.nightmode.helper.TextColorAttrHelper;
import com.wellatro.nightmode.helper.TextColorHintAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

/**
 * 夜间模式使用
 */
@SuppressLint("AppCompatCustomView")
public class YdTextView extends TextView implements INightMode {

    /**
     * Read once in init from use_state_alpha, defaulting to false; while it is false,
     * drawableStateChanged leaves alpha alone.
     */
    private boolean useStateAlpha;

    private final AttrHelperSparseArray<YdTextView> mAttrHelperArray = new AttrHelperSparseArray<YdTextView>();

    /**
     * Bit mask of stable attributes; it starts at 0, so no attribute is stable until
     * addStableAttrs sets its bits.
     */
    private long mNightAttrMask;

    private TextAttrHelper<YdTextView> mTextAttrHelper;
    private TextAppearanceAttrHelper<YdTextView> mTextAppearanceAttrHelper;
    private BackgroundAttrHelper<YdTextView> mBackgroundAttrHelper;
    private TextColorAttrHelper<YdTextView> mTextColorAttrHelper;
    private DrawableLeftAttrHelper<YdTextView> mDrawableLeftAttrHelper;
    private DrawableRightAttrHelper<YdTextView> mDrawableRightAttrHelper;
    private DrawableTopAttrHelper<YdTextView> mDrawableTopAttrHelper;
    private DrawableBottomAttrHelper<YdTextView> mDrawableBottomAttrHelper;
    private TextColorHintAttrHelper<YdTextView> mTextColorHintAttrHelper;

    public YdTextView(Context context) {
        super(context);
        // A view built in code passes null attrs, so init has no layout values to read.
        init(null);
    }

    public YdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public YdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mTextAppearanceAttrHelper = new TextAppearanceAttrHelper<>(this);
        mBackgroundAttrHelper = new BackgroundAttrHelper<>(this);
        mTextColorAttrHelper = new TextColorAttrHelper<>(this);
        mDrawableLeftAttrHelper = new DrawableLeftAttrHelper<>(this);
        mDrawableRightAttrHelper = new DrawableRightAttrHelper<>(this);
        mDrawableTopAttrHelper = new DrawableTopAttrHelper<>(this);
        mDrawableBottomAttrHelper = new DrawableBottomAttrHelper<>(this);
        mTextAttrHelper = new TextAttrHelper<>(this);
        mTextColorHintAttrHelper = new TextColorHintAttrHelper<>(this);

        // All nine helpers are registered in one chained expression, and init runs once at the
        // end, after every helper exists, with the same attrs the superclass constructor received.
        mAttrHelperArray.put(mTextAppearanceAttrHelper)
                        .put(mBackgroundAttrHelper)
                        .put(mTextColorAttrHelper)
                        .put(mDrawableLeftAttrHelper)
                        .put(mDrawableRightAttrHelper)
                        .put(mDrawableTopAttrHelper)
                        .put(mDrawableBottomAttrHelper)
                        .put(mTextAttrHelper)
                        .put(mTextColorHintAttrHelper)
                        .init(getContext(), attrs);


        // No default style attribute or resource is given, so a missing use_state_alpha falls to
        // the false default below; recycle then hands the TypedArray back to the framework for
        // reuse.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomWidgetStateAlpha, 0, 0);
        useStateAlpha = a.getBoolean(R.styleable.CustomWidgetStateAlpha_use_state_alpha, false);
        a.recycle();

    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (useStateAlpha) {
            // Alpha is full only when the view is enabled and not pressed. Enabled and pressed
            // gives 0.6, and disabled gives 0.6 either way. If this runs before init has read the
            // flag, the flag is still false and alpha is not touched.
            setAlpha(isEnabled() && !isPressed() ? 1.0f : 0.6f);
        }
    }

    /**
     * 设置背景图片属性. 夜间模式使用, 请使用具有{@link android.widget.TextView}一样的background属性
     *
     * @param backgroundAttr 背景ID
     */
    public void setBackgroundAttr(@AttrRes int backgroundAttr) {
        mBackgroundAttrHelper.setAttr(backgroundAttr);
    }

    public void setDrawableLeftAttr(@AttrRes int drawableLeftAttr) {
        mDrawableLeftAttrHelper.setAttr(drawableLeftAttr);
    }

    public void setDrawableRightAttr(@AttrRes int drawableRightAttr) {
        mDrawableRightAttrHelper.setAttr(drawableRightAttr);
    }

    public void setDrawableTopAttr(@AttrRes int drawableAttr) {
        mDrawableTopAttrHelper.setAttr(drawableAttr);
    }

    public void setDrawableBottomAttr(@AttrRes int drawableAttr) {
        mDrawableBottomAttrHelper.setAttr(drawableAttr);
    }

    /**
     * 夜间模式用的textAppearance方法
     *
     * @param textAppearanceAttr 布局中的 android:textAppearance 属性
     */
    public void setTextAppearanceAttr(@AttrRes int textAppearanceAttr) {
        mTextAppearanceAttrHelper.setAttr(textAppearanceAttr);
    }

    public void setTextColorAttr(@AttrRes int textColorAttr) {
        mTextColorAttrHelper.setAttr(textColorAttr);
    }

    public void setTextAttr(@AttrRes int textAttr) {
        mTextAttrHelper.setAttr(textAttr);
    }

    public void setTextColorHintAttr(@AttrRes int hintTextColorAttr) {
        mTextColorHintAttrHelper.setAttr(hintTextColorAttr);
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
        // The complement clears only the named bits: mask 0b0111 with formed bits 0b0010 becomes
        // 0b0101.
        long mask = ~NightModeUtil.formAttrs(attrs);
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        // Any overlapping bit makes this true: with mask 0b0101, attr 0b0100 returns true and attr
        // 0b0010 returns false.
        return (mNightAttrMask & attr) != 0;
    }
}
