/*
 * EditText bound to theme attributes for background, text appearance, text colour and hint colour
 * through four helpers held in one AttrHelperSparseArray. The array reads the XML attributes at
 * construction and reapplies them on setTheme. A bit mask records stable attributes for
 * isAttrStable. The back key is intercepted before the input method sees it so that the soft
 * keyboard is hidden, and it can optionally be consumed there.
 */
package com.wellatro.nightmode.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.wellatro.nightmode.helper.BackgroundAttrHelper;
import com.wellatro.nightmode.helper.TextAppearanceAttrHelper;
import com.wellatro.nightmode.helper.TextColorAttrHelper;
import com.wellatro.nightmode.helper.TextColorHintAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

/**
 * ATTENTION : use 'xxxAttr' when you want specify corresponding attribute. otherwise, use 'xxx'
 * please refer to {@link NightModeUtil}
 */
@SuppressLint("AppCompatCustomView")
public class YdEditText extends EditText implements INightMode {

    /**
     * setTheme forwards only to this array, so all four helpers must be put here to follow theme
     * changes.
     */
    private final AttrHelperSparseArray<YdEditText> mAttrHelperArray = new AttrHelperSparseArray<>();
    private BackgroundAttrHelper<YdEditText> mBackgroundAttrHelper;
    private TextAppearanceAttrHelper<YdEditText> mTextAppearanceAttrHelper;
    private TextColorAttrHelper<YdEditText> mTextColorAttrHelper;
    private TextColorHintAttrHelper<YdEditText> mTextColorHintAttrHelper;

    /**
     * Bits from formAttrs; zero at start means nothing is stable.
     */
    private long mNightAttrMask = 0;

    public YdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public YdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Passes null attrs to the two-argument constructor, so init still runs once with no layout
     * values.
     */
    public YdEditText(Context context) {
        this(context, null);
    }

    private void init(AttributeSet attrs) {
        mBackgroundAttrHelper = new BackgroundAttrHelper<>(this);
        mTextAppearanceAttrHelper = new TextAppearanceAttrHelper<>(this);
        mTextColorAttrHelper = new TextColorAttrHelper<>(this);
        mTextColorHintAttrHelper = new TextColorHintAttrHelper<>(this);

        // All helpers are put before init, because init reads the layout attributes only for
        // helpers already in the array.
        mAttrHelperArray.put(mBackgroundAttrHelper)
                .put(mTextAppearanceAttrHelper)
                .put(mTextColorAttrHelper)
                .put(mTextColorHintAttrHelper)
                .init(getContext(), attrs);
    }

    public void setBackgroundAttr(@AttrRes int backgroundAttr) {
        mBackgroundAttrHelper.setAttr(backgroundAttr);
    }

    public void setTextAppearanceAttr(@AttrRes int textAppearanceAttr) {
        // The id is a theme attribute naming a text appearance, resolved again on each setTheme.
        mTextAppearanceAttrHelper.setAttr(textAppearanceAttr);
    }

    public void setTextColorAttr(@AttrRes int textColorAttr) {
        mTextColorAttrHelper.setAttr(textColorAttr);
    }

    public void setTextColorHintAttr(@AttrRes int hintTextColorAttr) {
        // Controls the hint colour, separate from setTextColorAttr, which drives the main text
        // colour.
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
        // OR-in keeps earlier bits; adding 0b0100 to 0b0001 gives 0b0101.
        mNightAttrMask |= NightModeUtil.formAttrs(attrs);
    }

    @Override
    public void clearStableAttrs(long... attrs) {
        long mask = ~NightModeUtil.formAttrs(attrs);
        // Only the formed bits are cleared; 0b0101 minus 0b0100 leaves 0b0001.
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        // Any shared bit makes the attribute stable; zero overlap means it is not.
        return (attr & mNightAttrMask) != 0;
    }

    /**
     * Defaults to false, so by default the back key still reaches the normal dispatch after the
     * keyboard hide request.
     */
    private boolean mbAbsorbBackEvent;

    /**
     * 用于处理软键盘交互
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Key action is not checked, so both the down and the up event of one back press take this
        // path and each requests the keyboard to hide.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            boolean realHide = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getWindowToken(), 0);
            // When absorbing, super is skipped and the hide result becomes the return value: true
            // consumes the event before the input method sees it, false leaves it unconsumed. When
            // not absorbing, the keyboard is still asked to hide and the event then passes on
            // unchanged.
            if (mbAbsorbBackEvent) {
                return realHide;
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void setAbsorbBackEvent(boolean mbAbsorbBackEvent) {
        this.mbAbsorbBackEvent = mbAbsorbBackEvent;
    }
}
