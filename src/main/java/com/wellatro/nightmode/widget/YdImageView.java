/*
 * Image view that re-resolves its source drawable and background from a theme when setTheme is
 * called, and can dim itself according to its press and enable state. Construction creates a
 * source helper and a background helper, puts both in one attribute array, and that array reads
 * their initial attribute references from the XML attributes. setTheme later asks the same array
 * to apply them against the theme it is given. A long bit mask records which attributes callers
 * marked stable, and isAttrStable reads it.
 */
package com.wellatro.nightmode.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.wellatro.nightmode.R;
import com.wellatro.nightmode.helper.BackgroundAttrHelper;
import com.wellatro.nightmode.helper.SrcAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

/**
 * @description 夜间模式ImageView
 */
@SuppressLint("AppCompatCustomView")
public class YdImageView extends ImageView implements INightMode {

    private SrcAttrHelper<YdImageView> mSrcAttrHelper;
    private BackgroundAttrHelper<YdImageView> mBackgroundAttrHelper;

    /**
     * Filled in init; a final field with an initializer is still null while the superclass
     * constructor runs.
     */
    private final AttrHelperSparseArray<YdImageView> mAttrHelperArray = new AttrHelperSparseArray();
    /**
     * Starts at zero, so no attribute is stable until addStableAttrs is called.
     */
    private long mNightAttrMask;
    /**
     * state_alpha的开关
     */
    private boolean useStateAlpha;

    public YdImageView(Context context) {
        super(context);
        init(null);
    }

    public YdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public YdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mSrcAttrHelper = new SrcAttrHelper<>(this);
        mBackgroundAttrHelper = new BackgroundAttrHelper<>(this);

        // Both helpers are built and registered before init, so init can read their attributes
        // from attrs.
        mAttrHelperArray.put(mSrcAttrHelper)
                .put(mBackgroundAttrHelper)
                .init(getContext(), attrs);

        // Null attrs, as passed by the one-argument constructor, give the default of false.
        TypedArray a = getContext().obtainStyledAttributes(attrs , R.styleable.CustomWidgetStateAlpha , 0 , 0);
        useStateAlpha = a.getBoolean(R.styleable.CustomWidgetStateAlpha_use_state_alpha , false);
        a.recycle();

    }

    public void setSrcAttr(@AttrRes int srcAttr) {
        mSrcAttrHelper.setAttr(srcAttr);
    }

    public void setBackgroundAttr(@AttrRes int backgroundAttr) {
        mBackgroundAttrHelper.setAttr(backgroundAttr);
    }

    /**
     * immage 的alpha默认是1
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Until init runs after the super constructor, this flag is false, so state changes during
        // construction leave alpha alone.
        if (useStateAlpha){
            // Enabled and not pressed gives 1.0; pressed or disabled gives 0.6. While the switch
            // is on, any alpha set elsewhere is overwritten on the next state change.
            setAlpha(!isEnabled() || isPressed() ? 0.6f : 1.0f);
        }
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
        // Bits set by earlier calls stay set, so repeated calls accumulate.
        mNightAttrMask |= NightModeUtil.formAttrs(attrs);
    }

    @Override
    public void clearStableAttrs(long... attrs) {
        // The complement clears only the returned bits: if formAttrs returns 0b010, a mask of
        // 0b110 becomes 0b100.
        long mask = ~NightModeUtil.formAttrs(attrs);
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        // True when any bit of attr is set in the mask, so a multi-bit attr counts as stable if
        // just one of its bits is set.
        return (mNightAttrMask & attr) != 0;
    }
}
