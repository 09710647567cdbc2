/*
 * CheckBox whose background follows the current theme through a single background helper held in
 * an AttrHelperSparseArray. The array reads attributes at construction and reapplies them on
 * setTheme. A bit mask, changed by addStableAttrs and clearStableAttrs, answers isAttrStable.
 */
package com.wellatro.nightmode.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.wellatro.nightmode.helper.BackgroundAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

@SuppressLint("AppCompatCustomView")
public class YdCheckedBox extends CheckBox implements INightMode {

    private final AttrHelperSparseArray<YdCheckedBox> mAttrHelperArray = new AttrHelperSparseArray<>();
    private BackgroundAttrHelper<YdCheckedBox> mBackgroundAttrHelper;
    private long mNightAttrMask = 0;

    public YdCheckedBox(Context context) {
        super(context);
        init(null);
    }

    public YdCheckedBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YdCheckedBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Both real constructors end here once, after the superclass has been built; the two-argument
     * one reaches it through the three-argument constructor.
     */
    private void init(AttributeSet attrs) {
        mBackgroundAttrHelper = new BackgroundAttrHelper<>(this);
        // init on the array reads the layout attributes for every helper already put, so put must
        // come first.
        mAttrHelperArray.put(mBackgroundAttrHelper).init(getContext(), attrs);
    }

    public void setBackgroundAttr(@AttrRes int backgroundAttr) {
        // The id is a theme attribute, resolved again by the helper whenever setTheme delivers a
        // theme.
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
        // Bits returned by formAttrs are added without clearing earlier ones; adding the same
        // attribute twice leaves the mask unchanged.
        mNightAttrMask |= NightModeUtil.formAttrs(attrs);
    }

    @Override
    public void clearStableAttrs(long... attrs) {
        // Only the bits named in attrs are cleared; for example 0b0110 with 0b0010 cleared becomes
        // 0b0100.
        long mask = ~NightModeUtil.formAttrs(attrs);
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        // Any overlap counts: with the mask at 0b0100, an attr of 0b0110 is reported stable and
        // 0b0010 is not.
        return (attr & mNightAttrMask) != 0;
    }
}
