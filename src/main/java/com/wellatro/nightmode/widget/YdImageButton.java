/*
 * ImageButton whose drawable source is bound to a theme attribute through one source helper in an
 * AttrHelperSparseArray, reapplied whenever setTheme supplies a theme. Stable attributes are
 * tracked in a bit mask read by isAttrStable. With use_state_alpha set in XML, the button also
 * dims to 0.6 while pressed or disabled.
 */
package com.wellatro.nightmode.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.wellatro.nightmode.R;
import com.wellatro.nightmode.helper.SrcAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

/**
 * ATTENTION : use 'xxxAttr' when you want specify corresponding attribute. otherwise, use 'xxx'
 * please refer to {@link NightModeUtil}
 */
@SuppressLint("AppCompatCustomView")
public class YdImageButton extends ImageButton implements INightMode {

    private final AttrHelperSparseArray<YdImageButton> mAttrHelperArray = new AttrHelperSparseArray<>();
    private SrcAttrHelper<YdImageButton> mSrcAttrHelper;
    /**
     * Read once in init; any drawableStateChanged call made while the superclass constructor runs
     * still sees false, because init has not yet assigned it.
     */
    private boolean useStateAlpha;
    private long mNightAttrMask;

    public YdImageButton(Context context) {
        super(context);
        init(null);
    }

    public YdImageButton(Context context, AttributeSet attrs) {
        // Supplies the framework imageButtonStyle, so inflated instances keep the platform default
        // style; init runs through the three-argument constructor.
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public YdImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mSrcAttrHelper = new SrcAttrHelper<>(this);
        // The source helper is put before init so its layout attribute is read.
        mAttrHelperArray.put(mSrcAttrHelper).init(getContext(), attrs);
        // custom state
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomWidgetStateAlpha, 0, 0);
        // Absent or null attrs yield false; the TypedArray is recycled right after the single
        // read.
        useStateAlpha = a.getBoolean(R.styleable.CustomWidgetStateAlpha_use_state_alpha, false);
        a.recycle();
    }

    public void setSrcAttr(@AttrRes int srcAttr) {
        // Theme attribute id for the image source, resolved again on every setTheme.
        mSrcAttrHelper.setAttr(srcAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (useStateAlpha) {
            // For example an enabled button drops to 0.6 only while pressed, while a disabled one
            // stays at 0.6 until it is enabled again.
            setAlpha((!isEnabled() || isPressed()) ? 0.6f : 1f);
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
    // OR keeps earlier bits; 0b0001 with 0b0010 added gives 0b0011.
    mNightAttrMask |= NightModeUtil.formAttrs(attrs);
}

    @Override
    public void clearStableAttrs(long... attrs) {
        long mask = ~NightModeUtil.formAttrs(attrs);
        // Only the named bits are cleared; 0b0011 with 0b0001 cleared leaves 0b0010.
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        // Reports stable when attr and the mask share any bit.
        return (attr & mNightAttrMask) != 0;
    }

}
