/*
 * CheckedTextView whose background and text colour are bound to theme attributes through two
 * helpers registered in one AttrHelperSparseArray. The array reads the XML attributes during
 * construction and reapplies them when setTheme is called. Stable-attribute bits live in a long
 * mask that the add, clear and query methods share.
 */
package com.wellatro.nightmode.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

import com.wellatro.nightmode.helper.BackgroundAttrHelper;
import com.wellatro.nightmode.helper.TextColorAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

@SuppressLint("AppCompatCustomView")
public class YdCheckedTextView extends CheckedTextView implements INightMode {

    /**
     * Single place where theme changes are dispatched; setTheme passes its theme only to this
     * array.
     */
    private final AttrHelperSparseArray<YdCheckedTextView> mAttrHelperArray = new AttrHelperSparseArray<>();

    private BackgroundAttrHelper<YdCheckedTextView> mBackgroundAttrHelper;
    private TextColorAttrHelper<YdCheckedTextView> mTextColorAttrHelper;

    /**
     * One bit per attribute as produced by NightModeUtil.formAttrs; zero means no attribute is
     * stable.
     */
    private long mNightAttrMask = 0;

    public YdCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public YdCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Delegates with null attrs, so init still runs exactly once and every helper default comes
     * from the helpers themselves.
     */
    public YdCheckedTextView(Context context) {
        this(context, null);
    }

    public void setBackgroundAttr(@AttrRes int backgroundAttr) {
        mBackgroundAttrHelper.setAttr(backgroundAttr);
    }

    /**
     * Expects an attribute id such as one declared in the theme; the helper resolves it again on
     * each later setTheme.
     */
    public void setTextColorAttr(@AttrRes int textColorAttr) {
        mTextColorAttrHelper.setAttr(textColorAttr);
    }

    private void init(AttributeSet attrs) {
        mBackgroundAttrHelper = new BackgroundAttrHelper<>(this);
        mTextColorAttrHelper = new TextColorAttrHelper<>(this);

        // Both helpers must be put before init so that init reads their layout attributes in one
        // pass.
        mAttrHelperArray.put(mBackgroundAttrHelper)
                .put(mTextColorAttrHelper)
                .init(getContext(), attrs);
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
        // Accumulates bits: 0b0001 followed by a formAttrs result of 0b1000 gives 0b1001.
        mNightAttrMask |= NightModeUtil.formAttrs(attrs);
    }

    @Override
    public void clearStableAttrs(long... attrs) {
        long mask = ~NightModeUtil.formAttrs(attrs);
        // The complement keeps every bit outside attrs, so clearing bits that were never set
        // changes nothing.
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        // Nonzero overlap with the mask means stable; an attr of 0 is never stable.
        return (attr & mNightAttrMask) != 0;
    }
}
