/*
 * A support-library SeekBar whose progress drawable can follow a theme attribute for night mode.
 * init registers one progress-drawable helper in the helper array and initialises it with the
 * layout attributes. setTheme re-applies it against a given theme, and a long bit mask tracks the
 * attributes marked stable.
 */
package com.wellatro.nightmode.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.nightmode.helper.progressdrawable.AbsSeekBarProgressDrawableAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

public class YdSeekBar extends AppCompatSeekBar implements INightMode {

    private final AttrHelperSparseArray<YdSeekBar> mAttrHelperSparseArray = new AttrHelperSparseArray<>();

    private long mNightAttrMask;

    private AbsSeekBarProgressDrawableAttrHelper<YdSeekBar> mProgressDrawableAttrHelper;

    public YdSeekBar(Context context) {
        super(context);
        init(null);
    }

    public YdSeekBar(Context context, AttributeSet attrs) {
        // This constructor calls super directly instead of chaining to the three-argument one, so
        // it must run init itself; if it were changed to chain, this init call would have to go or
        // init would run twice.
        super(context, attrs);
        init(attrs);
    }

    public YdSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mProgressDrawableAttrHelper = new AbsSeekBarProgressDrawableAttrHelper<>(this);

        mAttrHelperSparseArray.put(mProgressDrawableAttrHelper)
                              .init(getContext(), attrs);
    }

    public void setProgressDrawableAttr(@AttrRes int progressDrawableAttr) {
        mProgressDrawableAttrHelper.setAttr(progressDrawableAttr);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme themeId) {
        mAttrHelperSparseArray.applyAttrs(themeId);
    }

    @Override
    public void addStableAttrs(long... attrs) {
        // ORing only adds bits and never removes them, so adding the same attributes again leaves
        // the mask unchanged.
        mNightAttrMask |= NightModeUtil.formAttrs(attrs);
    }

    @Override
    public void clearStableAttrs(long... attrs) {
        long mask = ~NightModeUtil.formAttrs(attrs);
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        return (mNightAttrMask & attr) != 0;
    }

}
